/*
 * Base layout for authentication screens that only stores callbacks for subclasses: a success
 * callback for PIN, number and credential submissions, a change callback, and a go-back callback
 * with one method per page. Each setter keeps the last non-null callback, so callbacks must be
 * registered before anything invokes them.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseAuthenticationView extends RelativeLayout {

    onGoBackCallBack goBackCallBack;
    onChangeCallBack changeCallBack;
    onSuccessCallBack onCallBack;
    String action;

    /**
     * A null argument is ignored and the previously registered callback stays in place.
     */
    public void onSuccessCallback(onSuccessCallBack pinCallBack) {
        if (pinCallBack == null) {

        } else {
            onCallBack = pinCallBack;
        }
    }

    public void onChangeCallback(onChangeCallBack pinCallBack) {
        if (pinCallBack == null) {

        } else {
            changeCallBack = pinCallBack;
        }
    }

    public void onGoBackCallBack(onGoBackCallBack pinCallBack) {
        if (pinCallBack == null) {

        } else {
            goBackCallBack = pinCallBack;
        }
    }

    public interface onChangeCallBack {
        public void onChange();
    }

    public interface onSuccessCallBack {
        void pinOnclick(String pinLineItem);

        void numberOnclick(String numberLineItem);

        void acthenticationOnClick(String account, String password, String code, String qrCode);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public interface onGoBackCallBack {


        void passwordPage();

        void numberPage();

        void codePage();

        void pingPage();

        void facePage();
    }

    /**
     * Constructors only forward to RelativeLayout and set no callback, so the callback fields stay
     * null until the setters run.
     */
    public BaseAuthenticationView(Context context) {
        super(context);
    }

    public BaseAuthenticationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAuthenticationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public BaseAuthenticationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
