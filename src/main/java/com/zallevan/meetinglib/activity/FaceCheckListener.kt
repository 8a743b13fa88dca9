/*
 * Handles the face dialog's callbacks for one action and meeting list. Confirming opens the
 * panel's authentication view, and a recognition result goes to the view model.
 */
package com.zallevan.meetinglib.activity

import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.dialog.FaceDialog
import com.zallevan.meetinglib.tool.face.FaceIdentifyResult

class FaceCheckListener(
    private val panelView: PanelView,
    private val action: String,
    private val meetings: List<MeetingInfoEntity>
) : FaceDialog.OnClick {
    /**
     * Confirming bypasses face recognition and passes the same action and meetings to the
     * authentication view.
     */
    override fun onConfirm() {
        panelView.showAuthenticationView(action, meetings)
    }

    /**
     * Wraps the result fields in a FaceIdentifyResult and passes the panel's current meetingIndex
     * along with them.
     */
    override fun onResult(result: Int, useId: String, useInfo: String) {
        // Nothing is reported when the binding has no view model.
        panelView.activityPanelBinding.panelViewModel
            ?.onFaceResult(
                FaceIdentifyResult(result, useId, useInfo),
                panelView.meetingIndex, action, meetings
            )
    }
}
