/*
 * Shows a vertical list of CmdBean rows whose background and adapter status follow three states.
 * Status 2 uses a red background and status 1 a blue one. Status 0 uses a dark background and also
 * empties the list. The add, replace and clear methods change the adapter's data list in place and
 * then send the matching RecyclerView change notice, which keeps the list and its notices in step.
 */
package com.syrafen.coldchainpad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.adapter.CmdViewAdapter
import com.syrafen.coldchainpad.model.vo.CmdBean

class CmdView : LinearLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.merge_cmdview, this, true)
        rcv_cmd = findViewById(R.id.rcv_cmd)
        rcv_cmd.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rcv_cmd.addItemDecoration(SpaceItemDecoration(context, R.dimen.dp_6))
        rcv_cmd.adapter = adapter
    }

    /**
     * The adapter is created on first use in the constructor, and every method below works on this
     * single instance.
     */
    private val adapter: CmdViewAdapter by lazy { CmdViewAdapter() }

    private lateinit var rcv_cmd: RecyclerView

    //运行
    fun changeToRed() {
        rcv_cmd.setBackgroundColor(ContextCompat.getColor(context, R.color.red1c23))
        adapter.status = 2
        adapter.notifyDataSetChanged()
    }

    //就绪
    fun changeToBlue() {
        rcv_cmd.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_69ff))
        adapter.status = 1
        // Only the rows present right now are rebound, so with an empty list the range is zero and
        // nothing is redrawn.
        adapter.notifyItemRangeChanged(0, adapter.data.size)
    }

    //空闲
    fun changeToTrans() {
        rcv_cmd.setBackgroundColor(ContextCompat.getColor(context, R.color.black_303d))
        adapter.status = 0
        clearAll()
    }

    fun addData(cmdBean: CmdBean) {
        adapter.data.add(cmdBean)
        adapter.notifyItemInserted(adapter.data.size - 1)
        // Scrolling after the insertion brings the newly added row into view.
        rcv_cmd.smoothScrollToPosition(adapter.data.size)
    }

    fun addDatas(cmdBeans: ArrayList<CmdBean>) {
        val oldSize = adapter.data.size
        adapter.data.addAll(cmdBeans)
        adapter.notifyItemRangeInserted(oldSize, cmdBeans.size)
    }

    fun setLastData(cmdBean: CmdBean) {
        // With an empty list there is no last row and nothing changes. Otherwise, only content is
        // copied into that existing row rather than replacing the row itself.
        if (adapter.data.size == 0) return
        adapter.data[adapter.data.size - 1].content = cmdBean.content
        adapter.notifyItemChanged(adapter.data.size - 1)
    }

    fun setDatas(cmdBeans: ArrayList<CmdBean>) {
        adapter.data.clear()
        adapter.data.addAll(cmdBeans)
        adapter.notifyDataSetChanged()
    }

    fun clearAll() {
        adapter.data.clear()
        adapter.notifyDataSetChanged()
    }
}
