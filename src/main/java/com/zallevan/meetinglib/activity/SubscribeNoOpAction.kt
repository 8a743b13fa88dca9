/*
 * A status callback that ignores every status string it receives.
 */
package com.zallevan.meetinglib.activity

object SubscribeNoOpAction : (String) -> Unit {
    override fun invoke(status: String) {
        //nothing
    }
}
