/*
 * Shows a screen of four parallel DTU panels, each with an icon, a label, a command list and a
 * confirm button, all kept in step by a shared view model. open packs the launch parameters into
 * an Intent, and onCreate reads them back in initView and merges them into one string map for the
 * view model. startObserve then binds the view model's LiveData lists by index, so entry i drives
 * panel i. Status updates recolour a panel's command list and hide its icon and label, and confirm
 * events show or hide its button.
 */
package com.syrafen.coldchainpad.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.UniqueId
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityDtuBinding
import com.syrafen.coldchainpad.ui.vm.DtuVM
import com.syrafen.coldchainpad.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap

@AndroidEntryPoint(BaseActivity::class)
class DtuActivity : Hilt_DtuActivity() {


    /**
     * 动态区域：界面初始化
     * 包含内容：界面初始化，无耗时操作。
     */
    private fun initView(){
        mBinding.ivBackDtu.setOnClickListener { finish() }
        //请求数据的map
        val map = HashMap<String,String?>()
        // Fixed request keys come first; a missing KEY_COUNT becomes "0" and a missing
        // NEED_MAJORMINOR becomes "false", both stored as text.
        map[PAD_ID] = UniqueId.getInstance().id
        map[DTU_TYPE] = intent.getStringExtra(DTU_TYPE)
        map[TASK_ID] = intent.getStringExtra(TASK_ID)
        map[KEY_COUNT] = intent.getIntExtra(KEY_COUNT, 0).toString()
        map[NEED_MAJORMINOR] = intent.getBooleanExtra(NEED_MAJORMINOR,false).toString()
        val dtuKeyValues = intent.getSerializableExtra(DTU_KEY_VALUES) as HashMap<String, String>?
        if (null != dtuKeyValues) {
            // Merged last, so a caller entry with the same key as a fixed entry, such as PAD_ID,
            // replaces it.
            map.putAll(dtuKeyValues)
        }
        vm.valuesToVM(map as HashMap<String, String>)
        //主动发送按钮
        for ((i) in btn_confirms.withIndex()) {
            btn_confirms[i].setOnClickListener {
                // The index passed matches the button's panel position, 0 to 3.
                vm.passiveSend(i)
            }
        }
    }

    /**
     * 动态区域：事件监听阶段
     * 包含内容：viewModel观察事件，用来处理页面 UI 响应
     */
    private fun startObserve(){
        //指令
        vm.msgBeans.let {
            // Entry i feeds cmds[i], so the view model's lists must hold no more than the four
            // panels in the arrays below.
            for (i in it.indices){
                it[i].observe(this,EventObserver{msg->
                    cmds[i].addData(msg)
                })
            }
        }
        //图标颜色
        vm.statusBeans.let {
            for (i in it.indices) {
                it[i].observe(this,EventObserver{status->
                     changeUI(status,i)
                })
            }
        }
        //主动发送按钮
        vm.confirmBeans.let {
            for (i in it.indices) {
                it[i].observe(this,EventObserver{status->
                    btn_confirms[i].visibility =
                        if(status) View.VISIBLE else View.GONE
                })
            }
        }
    }

    /**
     * 统一处理部分UI变化
     */
    private fun changeUI(colorStatus: DtuUiStatus, pos: Int) {
        // Every handled status hides the panel's icon and label before recolouring; any other
        // status leaves the panel as it is.
        when (colorStatus) {
            DtuUiStatus.RED -> {
                /** 提码 或 收码 状态 */
                hideDtuIcon(true, pos)
                cmds[pos].changeToRed()
            }
            DtuUiStatus.BLUE -> {
                /** 解冻 状态 */
                hideDtuIcon(true, pos)
                cmds[pos].changeToBlue()
            }
            DtuUiStatus.CLEAR -> {
                /** 清理 状态 */
                hideDtuIcon(true, pos)
                cmds[pos].changeToTrans()
            }
            else -> {
            }

        }
    }

    //是否隐藏DTU标签图标
    private fun hideDtuIcon(isHide: Boolean, pos: Int) {
        if (isHide) {
            ivs[pos].visibility = View.GONE
            tvs[pos].visibility = View.GONE
        } else if (!isHide) {
            ivs[pos].visibility = View.VISIBLE
            tvs[pos].visibility = View.VISIBLE
        }
    }


    /**
     * The four arrays run in parallel, and position 0 to 3 in each refers to the same panel.
     */
    private val ivs by lazy { arrayOf(mBinding.iv0Dtu, mBinding.iv1Dtu, mBinding.iv2Dtu, mBinding.iv3Dtu) }

    private val tvs by lazy { arrayOf(mBinding.tv0Dtu, mBinding.tv1Dtu, mBinding.tv2Dtu, mBinding.tv3Dtu) }

    private val cmds by lazy{ arrayOf(mBinding.rcvDtu0, mBinding.rcvDtu1, mBinding.rcvDtu2, mBinding.rcvDtu3) }

    private val btn_confirms by lazy{ arrayOf(mBinding.btnConfirm0, mBinding.btnConfirm1, mBinding.btnConfirm2, mBinding.btnConfirm3) }

    /**
     * Inflated on first access, which happens in setContentView, before any of the arrays above
     * are read.
     */
    private val mBinding by lazy { ActivityDtuBinding.inflate(layoutInflater) }

    private val vm by viewModels<DtuVM>()

    companion object{

        const val DTU_TYPE = "DTU_TYPE"

        const val TASK_ID = "TASK_ID"

        const val DTU_KEY_VALUES = "DTU_KEY_VALUES"

        const val KEY_COUNT = "KEY_COUNT"

        const val NEED_MAJORMINOR = "NEED_MAJOR_MINOR"

        const val PAD_ID = "PAD_ID"


        // keyCount and needMajorMinor fall back to 0 and false, matching the defaults initView
        // reads back.
        fun open(context: Context,dtuType: String?,taskId: String,dtuKeyValues: HashMap<String, String>?,keyCount: Int = 0,needMajorMinor: Boolean = false){
            val intent = Intent(context, DtuActivity::class.java)
            intent.putExtra(DTU_TYPE,dtuType)
            intent.putExtra(TASK_ID,taskId)
            intent.putExtra(DTU_KEY_VALUES,dtuKeyValues)
            intent.putExtra(KEY_COUNT,keyCount)
            intent.putExtra(NEED_MAJORMINOR,needMajorMinor)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first, because initView and startObserve reach views through the binding.
        setContentView(mBinding.root)
        initView()
        // Runs after initView, so the view model already holds the request map when observation
        // starts.
        startObserve()
    }


}
