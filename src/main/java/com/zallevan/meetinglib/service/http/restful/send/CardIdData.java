/*
 * Card-login request body: the card id and tenant id, fixed by the constructor, with no accessors.
 */
package com.zallevan.meetinglib.service.http.restful.send;

/**
 * Body of the card login.
 */
public class CardIdData {
    private String cardId;
    private String tenantId;

    public CardIdData(String cardId, String tenantId) {
        this.cardId = cardId;
        this.tenantId = tenantId;
    }
}
