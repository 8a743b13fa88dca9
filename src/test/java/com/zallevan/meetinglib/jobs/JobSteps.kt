package com.zallevan.meetinglib.jobs

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.zallevan.harness.AppHarness
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.dialog.AuthenticationDialog
import org.robolectric.shadows.ShadowToast

/** What a person does at the panel in the user-action jobs: taps, typing, the sign-in dialog. */
class JobSteps(val h: AppHarness) {
    val state get() = h.backend.state
    val panel: PanelView get() = h.panel

    /** A meeting of room 101 from [startMin] to [endMin] minutes from now, booked by [userId]. */
    fun meeting(startMin: Int, endMin: Int, userId: Int = 2, roomId: Int = 101) = state.now().let {
        state.addMeeting(roomId, "Weekly", it + startMin * 60000L, it + endMin * 60000L, state.users[userId], 3)
    }

    /** The panel of [roomId], started bound. */
    fun start(roomId: Int = 101) = apply {
        h.provision(roomId)
        h.launch(2500)
    }

    fun tap(id: Int, root: View = h.activity.window.decorView) = h.touch(root.findViewById(id))

    fun tap(dialog: Dialog, id: Int) = h.touch(dialog.findViewById(id))

    fun type(dialog: Dialog, id: Int, text: String) = dialog.findViewById<EditText>(id).setText(text)

    fun auth(): AuthenticationDialog {
        h.await("the sign-in dialog") { h.dialog<AuthenticationDialog>() != null }
        return h.dialog<AuthenticationDialog>()!!
    }

    /** Signs in on the dialog's password tab. */
    fun password(user: String, pw: String) = auth().let {
        type(it, R.id.etUserName, user)
        type(it, R.id.etPassword, pw)
        tap(it, R.id.btLogin)
    }

    inline fun <reified T : Dialog> awaitDialog(): T {
        h.await(T::class.java.simpleName) { h.dialog<T>() != null }
        return h.dialog<T>()!!
    }

    fun awaitToast(textId: Int) = h.app.getString(textId).let { t -> h.await("toast $t") { ShadowToast.showedToast(t) } }

    fun awaitToast(text: String) = h.await("toast $text") { ShadowToast.showedToast(text) }
}
