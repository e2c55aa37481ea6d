/*
 * Checks user input for login and password change, calls the API and keeps the login response
 * under the "login_info" Hawk key until userExit deletes it. login and changePwd throw an
 * Exception carrying a localized message before any network call when input is empty or
 * mismatched. padUpdate sends the version and pad code and converts the response into an UpdateVo.
 */
package com.syrafen.coldchainpad.buzz

import android.app.Application
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.getPadCode
import com.syrafen.coldchainpad.base.BaseBuz
import com.syrafen.coldchainpad.http.ApiService
import com.syrafen.coldchainpad.model.vo.UpdateVo
import com.syrafen.coldchainpad.model.vo.convertUpdatePoToVo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserBuz @Inject constructor(
    private val application: Application,
    private val apiService: ApiService
) : BaseBuz() {

    suspend fun login(username: String?, pwd: String?) {
        // Both empty checks show the same message, so the user is not told which field is missing.
        if (username.isNullOrEmpty()) {
            throw Exception(application.getString(R.string.login_error_hint))
        }
        if (pwd.isNullOrEmpty()) {
            throw Exception(application.getString(R.string.login_error_hint))
        }
        val result = apiService.loginPad(username, pwd, padCode = getPadCode())
        parseResult(result) {
            // userExit deletes this same key, so the two key strings must stay equal.
            Hawk.put("login_info", it)
        }
    }

    suspend fun changePwd(pwd: String?, newPwd: String?, confirmPwd: String?) {
        // The edit call takes only the new password, so the current pwd is never sent.
        if (newPwd.isNullOrEmpty()) {
            throw Exception(application.getString(R.string.pwd_hint))
        }
        // A null confirmPwd with a non-empty newPwd fails here.
        if (newPwd != confirmPwd) {
            throw Exception(application.getString(R.string.pwd_not_equal))
        }
        val result = apiService.editPassword(newPwd)
        parseResult(result) {}
    }

    suspend fun padUpdate(version: String?): UpdateVo {
        val result = apiService.padUpdateQuery(version, getPadCode())
        return parseR(result) {
            it.convertUpdatePoToVo()
        }
    }

    fun userExit() {
        Hawk.delete("login_info")
    }
}
