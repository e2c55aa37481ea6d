/*
 * Shows a serial camera screen that is started with task and device values as intent extras. It
 * merges these with the pad's unique id into one map and hands it to SerialCameraVM. A local
 * broadcast receiver reloads a stored image when PicShow is set. It also flips the connection
 * label on HeartBeat extras. ViewModel events append messages to the list view and switch the
 * result indicator between fail, pass and cleared. Image decoding runs in the activity's own
 * main-thread coroutine scope, which onDestroy cancels along with unregistering the receiver.
 */
package com.syrafen.coldchainpad.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.UniqueId
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivitySerialCameraBinding
import com.syrafen.coldchainpad.ui.vm.SerialCameraVM
import com.syrafen.coldchainpad.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt generates Hilt_SerialCameraActivity with BaseActivity as its superclass. The MainScope
 * delegation makes every launch here start on the main thread.
 */
@AndroidEntryPoint(BaseActivity::class)
class SerialCameraActivity : Hilt_SerialCameraActivity(),
    CoroutineScope by MainScope() {
    /**
     * Lazy, so the binding is inflated on first use in setContentView, and the receiver callbacks
     * later touch that same instance.
     */
    private val mBinding by lazy { ActivitySerialCameraBinding.inflate(layoutInflater) }

    private val vm by viewModels<SerialCameraVM>()

    companion object {

        const val PAD_ID: String = "PAD_ID"

        const val DTU_TYPE: String = "DTU_TYPE"

        const val TASK_ID: String = "TASK_ID"

        const val DTU_KEY_VALUES: String = "DTU_KEY_VALUES"

        const val KEY_COUNT: String = "KEY_COUNT"

        const val BAUND: String = "BAUND"


        // The extras set here are read back in startObserve. A null dtuKeyValues or band is stored
        // as a null extra and reads back as null.
        fun open(context: Context, dtuType: String?, taskId: String, dtuKeyValues: HashMap<String, String>?, band: String?) {
            val intent = Intent(context, SerialCameraActivity::class.java)
            intent.putExtra(DTU_TYPE, dtuType)
            intent.putExtra(TASK_ID, taskId)
            intent.putExtra(DTU_KEY_VALUES, dtuKeyValues)
            intent.putExtra(BAUND, band)
            context.startActivity(intent)
        }
    }


    //接收图片显示与心跳广播，刷新图片和连接状态
    private val receiver by lazy {
        // Registered in onCreate for the action com.syrafen.serialcamera through
        // LocalBroadcastManager, so it only gets broadcasts sent inside this app.
        object :BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val picShow: Boolean = intent.getBooleanExtra("PicShow", false)

            if (picShow) {

                // The file is decoded on the IO dispatcher and the bitmap is set back on the main
                // thread. Failures are printed rather than thrown. If the file is missing or
                // unreadable, decodeFile returns null and the image is cleared.
                launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                    try {
                        val imageBitmap = withContext(Dispatchers.IO) {
                            // The file name is fixed, so each PicShow broadcast reloads whatever
                            // a.png currently holds.
                            val imagePath: String = getImgPath(
                                this@SerialCameraActivity,
                                "a.png"
                            )
                            BitmapFactory.decodeFile(imagePath)
                        }
                        mBinding.img.setImageBitmap(imageBitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

            // The key is checked first because getBooleanExtra defaults to false. Otherwise every
            // picture-only broadcast would be read as a lost heartbeat.
            if (intent.extras?.containsKey("HeartBeat") == true) {
                val heart: Boolean = intent.getBooleanExtra("HeartBeat", false)
                if (heart) {//为真，并且未连接
                    // The label text doubles as the connection state, so views change only on a
                    // transition. Repeated heartbeats with the same value leave the UI untouched.
                    if (mBinding.isConnect.text.toString() == "未连接") {
                        mBinding.isConnect.text = "已连接"
                        mBinding.linkState.setBackgroundResource(R.drawable.photo_layout)
                        mBinding.isConnect.setTextColor(ContextCompat.getColor(this@SerialCameraActivity,R.color.green))
                    }
                } else if (mBinding.isConnect.text.toString() == "已连接") { //为假，并且已连接
                    mBinding.isConnect.text = "未连接"
                    mBinding.linkState.setBackgroundResource(R.drawable.photo_layout_no)
                    mBinding.isConnect.setTextColor(ContextCompat.getColor(this@SerialCameraActivity,R.color.red))
                }
            }
        }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("com.syrafen.serialcamera"))
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.ivBackDtu.setOnClickListener { finish() }
    }

    /**
     * Builds a path under filesDir/33images and creates the directory when absent. The image file
     * itself is neither created nor checked here.
     */
    fun getImgPath(context: Context, fileName: String): String {
        val appDir = File(context.filesDir, "33images")// 获取内部存储应用专属目录路径
        if (!appDir.exists()) { // 如果专属目录不存在，则创建它
            appDir.mkdirs()
        }
        val imageFile = File(appDir, fileName)
        return imageFile.absolutePath
    }

    //观察消息列表与检测结果状态
    private fun startObserve() {
        // Values are nullable because getStringExtra returns null for absent extras. The intent's
        // key-value map is added last, so its entries replace any same-named keys. For example, a
        // BAUND entry of 9600 in dtuKeyValues overrides the BAUND extra.
        val hashMap = hashMapOf<String, String?>()
        hashMap[PAD_ID] = UniqueId.getInstance().id
        hashMap[DTU_TYPE] = intent.getStringExtra(DTU_TYPE)
        hashMap[TASK_ID] = intent.getStringExtra(TASK_ID)
        hashMap[BAUND] = intent.getStringExtra(BAUND)
        val dtuKeyValues = intent.getSerializableExtra(DTU_KEY_VALUES) as HashMap<String, String>?
        dtuKeyValues?.let {
            hashMap.putAll(it)
        }
        vm.valuesToVM(hashMap as HashMap<String, String>)

        // These LiveData observers are bound to this activity's lifecycle, so updates are
        // delivered only while it is at least started.
        vm.msgLiveData.observe(this, EventObserver {
            mBinding.rcvDtu0.addData(it)
        })

        vm.statusLiveData.observe(this, EventObserver {
            changeUI(it)
        })


    }

    /**
     * RED and BLUE both hide the idle icon and show the result image and label, differing only in
     * colours, icon and text. CLEAR also removes the camera picture and hides the result views.
     * Any other status leaves the UI unchanged.
     */
    private fun changeUI(colorStatus: DtuUiStatus){
        when(colorStatus) {
            DtuUiStatus.RED -> {
                hideDtuIcon(true)
                mBinding.rcvDtu0.changeToRed()
                mBinding.ivIspass.visibility = View.VISIBLE
                mBinding.tvIspass.visibility = View.VISIBLE
                mBinding.ivIspass.setImageResource(R.mipmap.device_no_pass)
                mBinding.tvIspass.text = "失败"
                mBinding.tvIspass.setTextColor(ContextCompat.getColor(this,R.color.red))
            }
            DtuUiStatus.BLUE -> {
                hideDtuIcon(true)
                mBinding.rcvDtu0.changeToBlue()
                mBinding.ivIspass.visibility = View.VISIBLE
                mBinding.tvIspass.visibility = View.VISIBLE
                mBinding.ivIspass.setImageResource(R.mipmap.device_pass)
                mBinding.tvIspass.text = "成功"
                mBinding.tvIspass.setTextColor(ContextCompat.getColor(this,R.color.green))
            }
            DtuUiStatus.CLEAR -> {
                mBinding.img.setImageBitmap(null)
                hideDtuIcon(true)
                mBinding.ivIspass.visibility = View.GONE
                mBinding.tvIspass.visibility = View.GONE
                mBinding.rcvDtu0.changeToTrans()
            }
            else ->{

            }
        }
    }

    /**
     * GONE also removes the views from layout, so neighbouring views can take their space.
     */
    private fun hideDtuIcon(isHide: Boolean) {
        if (isHide) {
            mBinding.iv0Dtu.visibility = View.GONE
            mBinding.tv0Dtu.visibility = View.GONE
        }
        else if (isHide == false) {
            mBinding.iv0Dtu.visibility = View.VISIBLE
            mBinding.tv0Dtu.visibility = View.VISIBLE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any pending decode from setting a bitmap after the activity
        // is destroyed.
        cancel()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

}
