/*
 * Shows a QR code in an authentication view: every constructor inflates the bound layout into this
 * view, and setQrCode then encodes a string and places the bitmap in its image view.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.king.zxing.util.CodeUtils
import com.zallevan.meetinglib.databinding.ViewCodeAuthenticaBinding
import com.zallevan.meetinglib.util.PlatformUtil

class CodeAuthenView : BaseAuthenticationView {
    private lateinit var binding : ViewCodeAuthenticaBinding

    constructor(context: Context): super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }
    private fun initView() {
        binding = ViewCodeAuthenticaBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Encodes qrStr with ZXing's CodeUtils at a size of PlatformUtil.dip2px(context, 280f)
     * truncated to Int; each call builds a new bitmap and replaces the one shown.
     */
    fun setQrCode(qrStr: String) {
        val qrBitmap = CodeUtils.createQRCode(qrStr, PlatformUtil.dip2px(context, 280f).toInt())
        binding.imgQr.setImageBitmap(qrBitmap)
    }
}
