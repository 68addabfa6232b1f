/*
 * Runs the login screen: it builds the view binding by hand, wires the Google, Facebook and email
 * buttons, and shows each login step as a fragment stacked in the fragment container. showStep
 * records the current step, creates each step fragment once and pushes it onto the back stack.
 * goBack, used for both the back button and the toolbar's home item, unwinds that stack, and after
 * a password reset it jumps back to the first entry. Google results arrive through
 * onActivityResult and Facebook results through the CallbackManager, and both send the third-party
 * token to LoginRepository.loginWithThird. The latest login observer is kept in pendingLogin so
 * onDestroy can dispose it while it is still running.
 */
package com.alvera.app.scaffold.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import app.base.BaseToolbarActivity
import app.binding.ResultBinding
import disposable.Disposables
import app.login.LoginFragmentListener
import app.login.NewLoginClickListener
import app.login.PrivacyPolicySpan
import app.login.UserAgreementSpan
import mapper.ResultMapper
import observer.CallbackObserver
import app.result.ThirdLoginHandler
import androidx.viewbinding.ViewBindings

import com.alvera.app.scaffold.http.LoginRepository
import com.alvera.app.scaffold.ui.base.BaseBindingFragment
import com.alvera.app.scaffold.ui.login.forget.ForgetFragment
import com.alvera.app.scaffold.ui.login.password.PasswordSetFragment
import com.alvera.app.scaffold.ui.login.password.ResetPasswordSuccessFragment
import com.alvera.app.scaffold.ui.login.signup.SignupFragment
import com.alvera.app.scaffold.ui.login.veryfy.VerifyFragment
import com.alvera.capp.R
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException

import io.intercom.android.sdk.Intercom

import java.util.concurrent.Executor

import app.log.AppUtils

/**
 * 登录页：承载登录、注册、忘记密码、设置密码、验证、重置成功等步骤，以及 Google 和 Facebook 登录
 */
class NewLoginActivity : BaseToolbarActivity(), Executor {
    /**
     * Built in initContent from views looked up one by one; showStep and goBack read
     * fragmentContainer from it, so both depend on initContent having run first.
     */
    lateinit var binding: ResultBinding
    /**
     * Created in initContent; onActivityResult uses it to decode the Google sign-in result from
     * the returned intent.
     */
    lateinit var signInClient: SignInClient
    /**
     * Asks for a Google ID token for the server client ID, offers every account on the device
     * rather than only authorized ones, and lets sign-in auto-select an account.
     */
    lateinit var signInRequest: BeginSignInRequest
    /**
     * Same manager as supportFragmentManager, assigned in onCreate; goBack reads and pops its back
     * stack.
     */
    private lateinit var fragmentManager: FragmentManager

    /**
     * Each step fragment is created the first time showStep asks for it and reused afterwards; the
     * isInitialized checks tell those two cases apart.
     */
    private lateinit var loginFragment: LoginFragment
    lateinit var signupFragment: SignupFragment
    lateinit var forgetFragment: ForgetFragment
    lateinit var passwordSetFragment: PasswordSetFragment
    lateinit var verifyFragment: VerifyFragment
    private lateinit var resetPasswordSuccessFragment: ResetPasswordSuccessFragment

    /**
     * The step last passed to showStep; goBack reads it only to spot the reset-success step, and
     * sets it to STEP_LOGIN after unwinding.
     */
    private var step = STEP_NONE
    /**
     * Created in initContent; it receives every activity result whose request code is not 2.
     */
    private lateinit var callbackManager: CallbackManager

    /**
     * Holds the login fragment's email once it matches the email pattern; showStep copies it into
     * the password-set fragment each time that step is shown.
     */
    var account: String? = null

    /**
     * Only the most recent third-party login observer is held, and onDestroy disposes that one.
     */
    private var pendingLogin: CallbackObserver<*>? = null
    /**
     * Created during activity construction, so it posts to that thread's looper; onNext uses it to
     * delay finish after a successful login.
     */
    @JvmField val handler = Handler()
    /**
     * Runs the command at once on the calling thread, so any work handed to this activity as an
     * Executor executes synchronously.
     */
    override fun execute(command: Runnable) {
        command.run()
    }

    private val loginRepository = LoginRepository()

    /**
     * Listener given to the login fragment. onNext runs on the UI thread: success closes the
     * activity 200 ms later, while failure moves to another step only when isAreaChecked is true.
     */
    private val loginListener = object : FragmentListener(this), LoginFragment.LoginListener {
        override fun onNext(isSuccess: Boolean, isAreaChecked: Boolean) {
            runOnUiThread {
                if (isSuccess) {
                    handler.postDelayed({
                        finish()
                    }, 200)
                } else {
                    // An input that matches the email pattern is saved and leads to the sign-up
                    // step. Anything else goes to phone verification, including a null email,
                    // which is matched as an empty string.
                    if (isAreaChecked) {
                        if (android.util.Patterns.EMAIL_ADDRESS.matcher(loginFragment.email ?: "")
                                .matches()
                        ) {
                            account = loginFragment.email
                            showStep(STEP_EMAIL)
                        } else {
                            showStep(STEP_PHONE_VERIFY)
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the step, shows the container and pushes that step's fragment. Each step fragment
     * except the login one gets a LoginFragmentListener whose number identifies it, from 2 for
     * sign-up up to 6 for reset success; the login fragment uses loginListener. A value that
     * matches no constant, other than STEP_NONE, only sets the step and shows the container.
     */
    fun showStep(step: Int) {
        this.step = step
        binding.fragmentContainer.visibility = View.VISIBLE
        // 0 不是有效步骤
        if (step == STEP_NONE) {
            throw NullPointerException()
        }
        when (step) {
            STEP_LOGIN -> {
                if (!::loginFragment.isInitialized) {
                    loginFragment = LoginFragment()
                    loginFragment.listener = loginListener
                }
                showFragment(loginFragment)
            }
            // STEP_EMAIL shows the sign-up fragment and STEP_CODE the forget fragment.
            STEP_EMAIL -> {
                if (!::signupFragment.isInitialized) {
                    signupFragment = SignupFragment()
                    signupFragment.listener = LoginFragmentListener(this, 2)
                }
                showFragment(signupFragment)
            }
            STEP_CODE -> {
                if (!::forgetFragment.isInitialized) {
                    forgetFragment = ForgetFragment()
                    forgetFragment.listener = LoginFragmentListener(this, 3)
                }
                showFragment(forgetFragment)
            }
            STEP_PASSWORD_SET -> {
                if (!::passwordSetFragment.isInitialized) {
                    passwordSetFragment = PasswordSetFragment()
                    passwordSetFragment.listener = LoginFragmentListener(this, 4)
                }
                // Set on every visit, not only on creation, so a fragment built earlier still gets
                // the latest account.
                passwordSetFragment.email = account
                showFragment(passwordSetFragment)
            }
            STEP_PHONE_VERIFY -> {
                if (!::verifyFragment.isInitialized) {
                    verifyFragment = VerifyFragment()
                    verifyFragment.listener = LoginFragmentListener(this, 5)
                }
                showFragment(verifyFragment)
            }
            STEP_PASSWORD_RESET_SUCCESS -> {
                if (!::resetPasswordSuccessFragment.isInitialized) {
                    resetPasswordSuccessFragment = ResetPasswordSuccessFragment()
                    resetPasswordSuccessFragment.listener = LoginFragmentListener(this, 6)
                }
                showFragment(resetPasswordSuccessFragment)
            }
        }
    }

    /**
     * Request code 2 carries the Google sign-in result: its ID token goes to the server and the
     * observer is kept for disposal. getSignInCredentialFromIntent throws ApiException when
     * sign-in failed or was cancelled; that case is logged and shown as a toast. Every other
     * request code is forwarded to Facebook's CallbackManager so the LoginButton callback gets its
     * result.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Google 登录的请求码
            2 -> try {
                val credential = signInClient.getSignInCredentialFromIntent(data)
                val idToken = credential.googleIdToken
                val call = loginRepository.loginWithThird("GOOGLE", idToken)
                val observer = CallbackObserver(ThirdLoginHandler(3, this, "GOOGLE"), ResultMapper(13))
                call.subscribe(observer)
                pendingLogin = observer
                AppUtils.logInfo("Got ID token")
            } catch (e: ApiException) {
                AppUtils.logException(e)
                showToast("Google login failed")
            }
            else -> {
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Back uses the same stack logic as the toolbar's home item instead of the default behaviour.
     */
    override fun onBackPressed() {
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        // Lets the layout extend under the status bar.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        fragmentManager = supportFragmentManager
        // openLogin(true) asks for the sign-up page
        if (savedInstanceState == null && "signup" == intent.getStringExtra("type")) {
            showStep(STEP_EMAIL)
        }
    }

    /**
     * Adds the service item, which onOptionsItemSelected turns into opening the Intercom
     * messenger.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_service_white, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The field is copied to a local so the null check and the dispose act on the same value;
        // disposing stops a login still in flight from delivering its result.
        val pendingLogin = this.pendingLogin
        if (pendingLogin != null && !pendingLogin.isDisposed()) {
            Disposables.dispose(pendingLogin)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // The home arrow unwinds the steps the same way the back button does.
            android.R.id.home == item.itemId -> {
                goBack()
                return true
            }
            R.id.action_service == item.itemId -> {
                Intercom.client().displayMessenger()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * White back arrow used as the toolbar's navigation icon.
     */
    override fun getNavigationIcon(): Int {
        return R.drawable.ic_back_white
    }

    /**
     * Looks up each required child in turn, and required always holds the ID just looked up. If a
     * lookup returns null, the nested checks fall through to the throw at the end, which names
     * that ID. Only when all nine views exist is the binding built, the content set and the method
     * left early.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.activity_new_login, null, false)
        var required: Int
        val email = ViewBindings.findChildViewById<View>(view, R.id.email) as ImageView?
        required = R.id.email
        if (email != null) {
            val facebook = ViewBindings.findChildViewById<View>(view, R.id.facebook) as FrameLayout?
            required = R.id.facebook
            if (facebook != null) {
                val facebookButton = ViewBindings.findChildViewById<View>(view, R.id.facebook_button) as LoginButton?
                required = R.id.facebook_button
                if (facebookButton != null) {
                    val fragment = ViewBindings.findChildViewById<View>(view, R.id.fragment) as FrameLayout?
                    required = R.id.fragment
                    if (fragment != null) {
                        val goLogin = ViewBindings.findChildViewById<View>(view, R.id.go_login) as TextView?
                        required = R.id.go_login
                        if (goLogin != null) {
                            val google = ViewBindings.findChildViewById<View>(view, R.id.google) as ImageView?
                            required = R.id.google
                            if (google != null) {
                                val privacy = ViewBindings.findChildViewById<View>(view, R.id.privacy_text) as TextView?
                                required = R.id.privacy_text
                                if (privacy != null) {
                                    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                                    required = R.id.toolbar
                                    if (toolbar != null) {
                                        val twitter = ViewBindings.findChildViewById<View>(view, R.id.twitter) as ImageView?
                                        required = R.id.twitter
                                        if (twitter != null) {
                                            // The inflated root must be a ConstraintLayout; the
                                            // cast throws if it is not.
                                            val root = view as ConstraintLayout
                                            binding = ResultBinding(root,
                                                    email, facebook, facebookButton, fragment,
                                                    goLogin, google, privacy, toolbar, twitter)
                                            setContentView(root)
                                            val loginTxt = getString(R.string.capp_dac2582ec)
                                            val loginTxtSpan = SpannableString(loginTxt)
                                            // Underlines the whole go-login text, from 0 to its
                                            // length.
                                            loginTxtSpan.setSpan(UnderlineSpan(), 0, loginTxt.length, 0)
                                            binding.goLogin.text = loginTxtSpan
                                            val txtPrivacy = getString(R.string.capp_942520b74)
                                            val txtAgreement = getString(R.string.capp_412495333)
                                            val agreementSpan = UserAgreementSpan(this@NewLoginActivity)
                                            val privacyText = getString(R.string.capp_8a24d20f2)
                                            val privacySpan = PrivacyPolicySpan(this@NewLoginActivity)
                                            val privacySpannable = SpannableString(txtPrivacy)
                                            // Both links are found by searching the full privacy
                                            // text for their own strings.
                                            val agreementStart = txtPrivacy.indexOf(txtAgreement)
                                            val privacyStart = txtPrivacy.indexOf(privacyText)
                                            // Spans are set only when both strings start after the
                                            // first character; an index of -1 (not found) or 0
                                            // leaves the text plain. Example: an agreement string
                                            // found at 12 with length 8 gets underline and click
                                            // spans over 12 to 20.
                                            if (agreementStart > 0 && privacyStart > 0) {
                                                privacySpannable.setSpan(UnderlineSpan(), agreementStart, agreementStart + txtAgreement.length, 0)
                                                privacySpannable.setSpan(agreementSpan, agreementStart, agreementStart + txtAgreement.length, 0)
                                                privacySpannable.setSpan(UnderlineSpan(), privacyStart, privacyStart + privacyText.length, 0)
                                                privacySpannable.setSpan(privacySpan, privacyStart, privacyStart + privacyText.length, 0)
                                            }
                                            binding.privacyText.text = privacySpannable
                                            // Without LinkMovementMethod the TextView would not
                                            // pass taps on to the two click spans.
                                            binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
                                            signInClient = Identity.getSignInClient(this)
                                            signInRequest = BeginSignInRequest.builder()
                                                    .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                                            .setSupported(true)
                                                            .setServerClientId(getString(R.string.google_login_client_id))
                                                            .setFilterByAuthorizedAccounts(false)
                                                            .build())
                                                    .setAutoSelectEnabled(true)
                                                    .build()
                                            // The number tells each click listener which button it
                                            // serves: 0 for Google, 1 for email, 2 for go-login
                                            // and 3 for the Facebook frame.
                                            binding.google.setOnClickListener(NewLoginClickListener(this@NewLoginActivity, 0))
                                            binding.email.setOnClickListener(NewLoginClickListener(this@NewLoginActivity, 1))
                                            binding.goLogin.setOnClickListener(NewLoginClickListener(this@NewLoginActivity, 2))
                                            callbackManager = CallbackManager.Factory.create()
                                            // Asks Facebook for the email and public profile
                                            // permissions.
                                            binding.facebookButton.setPermissions("email", "public_profile")
                                            binding.facebookButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                                                override fun onSuccess(result: LoginResult) {
                                                    // Handled as the Google log-in is
                                                    val observer = CallbackObserver(ThirdLoginHandler(3, this@NewLoginActivity, "FACEBOOK"), ResultMapper(13))
                                                    loginRepository.loginWithThird("FACEBOOK", result.accessToken.token).subscribe(observer)
                                                    pendingLogin = observer
                                                }

                                                // Cancel and error are ignored, so the screen stays
                                                // as it was.
                                                override fun onCancel() {}
                                                override fun onError(error: FacebookException) {}
                                            })
                                            binding.facebook.setOnClickListener(NewLoginClickListener(this@NewLoginActivity, 3))
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns that ID
        // into its resource name for the message.
        val name = view.resources.getResourceName(required)
        throw NullPointerException("Missing required view with ID: $name")
    }

    /**
     * Adds rather than replaces, so earlier steps stay under the new one, and records a back-stack
     * entry that goBack can pop. commit is asynchronous, so the fragment appears only after the
     * current message has been handled.
     */
    fun showFragment(fragment: BaseBindingFragment<*, *>) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.addToBackStack(null)
        transaction.add(R.id.fragment, fragment)
        transaction.commit()
    }

    /**
     * After a password reset, pops every back-stack entry from index 1 up, which needs at least
     * two entries: for example, entries A, B, C, D leave only A. It then sets the step to login.
     * Otherwise one entry is popped, or the activity finishes when the stack is empty. The count
     * is read before the pop, so a count of 1 means the last entry is going and the container is
     * hidden.
     */
    fun goBack() {
        if (step == STEP_PASSWORD_RESET_SUCCESS) {
            val first = fragmentManager.getBackStackEntryAt(1)
            val index = first.id
            fragmentManager.popBackStack(index, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            step = STEP_LOGIN
        } else {
            val count = fragmentManager.backStackEntryCount
            if (count == 0) {
                finish()
            } else {
                fragmentManager.popBackStack()
                if (count == 1) {
                    binding.fragmentContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The listener handed to the step fragments; they reach this activity through it.
     */
    open class FragmentListener(@JvmField val activity: NewLoginActivity)

    /**
     * Step values accepted by showStep; STEP_NONE is the starting value and showStep rejects it.
     */
    companion object {
        const val STEP_NONE = 0
        const val STEP_LOGIN = 2
        const val STEP_CODE = 3
        const val STEP_EMAIL = 4
        const val STEP_PASSWORD_SET = 5
        const val STEP_PHONE_VERIFY = 6
        const val STEP_PASSWORD_RESET_SUCCESS = 7
    }
}
