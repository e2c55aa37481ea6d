/*
 * Shows a dialog holding a vertical RecyclerView of rows, each with the text and image of one
 * ListShowData from data. Callers fill data and may set positionView and listShowDialogListener
 * before showing. onCreate reads positionView once to place the window; without it the window
 * wraps its content at the centre. Tapping a row passes its index to the listener, then dismisses
 * the dialog. Subclasses can swap both layouts and the dim amount.
 */
package com.syrafen.coldchainpad.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R

/**
 *弹出列表
 *
 */
class ListShowDialog : Dialog{

    interface ListShowDialogListener{
        fun clicked(pos: Int)
    }

    var listShowDialogListener: ListShowDialogListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    protected open val dialogLayout: Int
        get() = R.layout.dialog_listshow

    protected open val adapterLayout: Int
        get() = R.layout.adapter_listshow

    /**
     * Background dim strength, from 0 (none) to 1 (full black); subclasses may override it.
     */
    protected open fun modifyDimAmount() = 0.3f

    /**
     * Looked up by name among the platform's dimen resources on first use, then cached.
     */
    private val statusBarHeight: Int by lazy {
        val id = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        context.resources.getDimensionPixelSize(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setContentView, so the window holds only the layout with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(dialogLayout)
        window!!.let { window ->
            val lps = window.attributes
            // A ColorDrawable with no colour set makes the window frame transparent, leaving only
            // the layout visible.
            window.setBackgroundDrawable(ColorDrawable())
            lps.dimAmount = modifyDimAmount()
            lps.width = WindowManager.LayoutParams.WRAP_CONTENT
            lps.gravity = Gravity.CENTER
            lps.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lps

            val rcv = findViewById<RecyclerView>(R.id.rcv_listshow)
            rcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = ListShowAdapter()
            rcv.adapter = adapter

            //坐标
            positionView?.run {
                val location = IntArray(2)
                getLocationInWindow(location)
                // Shifts left by dp_100 from the anchor's left edge: left 500 px with dp_100 at
                // 100 px gives x = 400.
                lps.x = (location[0] - context.resources.getDimension(R.dimen.dp_100)).toInt()
                // Puts the top just below the anchor, less the status bar: top 200, height 48 and
                // status bar 24 give y = 224.
                lps.y = location[1] + height - statusBarHeight
                lps.gravity = Gravity.LEFT or Gravity.TOP
                window.attributes = lps

            }
        }

    }

    var positionView: View? = null

    val data: ArrayList<ListShowData> = arrayListOf()
    class ListShowData(var content: String, var img: Int)

    private var adapter: ListShowAdapter? = null

    private inner class ListShowAdapter : RecyclerView.Adapter<ListShowViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListShowViewHolder {
            return ListShowViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(adapterLayout, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ListShowViewHolder, position: Int) {
            holder.tv.text = data[position].content
            holder.img.setImageResource(data[position].img)
            holder.ll.setOnClickListener {
                // position is the row's index in data, so callers read the chosen item from there.
                listShowDialogListener?.clicked(position)
                dismiss()
            }
        }

        override fun getItemCount() = data.size
    }

    /**
     * The row layout from adapterLayout must contain all three ids, or creating a holder fails.
     */
    class ListShowViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tv: TextView = rootView.findViewById(R.id.tv_listshow_adapter)
        val ll: LinearLayout = rootView.findViewById(R.id.ll_item_listshow_adapter)
        val img: ImageView = rootView.findViewById(R.id.iv_listshow_adapter)
    }
}
