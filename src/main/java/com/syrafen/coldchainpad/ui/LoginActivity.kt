/*
 * Shows a login form whose two text fields copy each edit into LoginVM and enable the login button
 * only while both fields hold text. Saved credentials from Hawk are filled in after the watchers
 * are attached, so the view model and the button state follow them. Clicking login shows a dialog
 * and calls vm.login(). The observer on loginActionLiveData then dismisses the dialog and, on
 * true, opens MainActivity and finishes this screen.
 */
package com.syrafen.coldchainpad.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityLoginBinding
import com.syrafen.coldchainpad.ui.vm.LoginVM
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_LoginActivity as a subclass of BaseActivity, so this class reaches
 * BaseActivity through it.
 */
@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    /**
     * Inflated on first access, which happens in onCreate before any listener touches a view.
     */
    private val mBinding by lazy {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    private val vm: LoginVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        ImmersionBar
            .with(this)
            .barEnable(true)
            .init()

        initView()
        startObserve()
    }

    /**
     * 界面初始化
     */
    private fun initView() {
        mBinding.etUsernameLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                vm.name = s.toString()
                // Both fields must hold text: username "ab" with an empty password leaves the
                // button disabled.
                mBinding.tvLoginLogin.isEnabled = s.toString().isNotEmpty()
                        && mBinding.etPwdLogin.text.toString().isNotEmpty()
            }
        })

        mBinding.etPwdLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                vm.pwd = s.toString()
                mBinding.tvLoginLogin.isEnabled = s.toString().isNotEmpty()
                        && mBinding.etUsernameLogin.text.toString().isNotEmpty()
            }
        })

        // These fields are filled after the watchers are attached, so setText fires
        // afterTextChanged, which copies the saved values into vm and sets the button state.
        if (Hawk.contains("login_username")) {
            mBinding.etUsernameLogin.setText((Hawk.get<String>("login_username")) ?: "")
        }
        if (Hawk.contains("login_pwd")) {
            mBinding.etPwdLogin.setText((Hawk.get<String>("login_pwd")) ?: "")
        }

        mBinding.tvLoginLogin.setOnClickListener {
            showDialog()
            vm.login()
        }
    }

    private fun startObserve() {
        // With this activity as lifecycle owner, results arrive only while the screen is at least
        // started.
        vm.loginActionLiveData.observe(this, EventObserver {
            dismissDialog()
            // On false the dialog is still dismissed and the user stays here to try again.
            if (it) {
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            }
        })
    }

    /**
     * 登录页不需要设置状态栏颜色
     */
    override fun needSetStatusBarColor(): Boolean {
        return false
    }
}
