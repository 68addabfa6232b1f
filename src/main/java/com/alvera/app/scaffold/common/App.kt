/*
 * Sets up the application process: onCreate first installs the single default EventHub, then runs
 * initSdks, then loads the hidden content, comment and user key sets from MMKV into HiddenContent.
 * initSdks configures logging and the network client, then gives the shared CookieStore a
 * persistent manager before any cookie is added to it. It then adds the device id and locale
 * cookies for AppConfig.baseUrl and starts Intercom, analytics, the download engine and MobPush.
 * The static instance is set in attachBaseContext, which runs before onCreate, so the companion
 * helpers and logout can use it. The push receiver turns notification extras into bus events or an
 * activity launch, and logout clears the stored login and user data, the network and WebView
 * cookies, and the Intercom session.
 */
package com.alvera.app.scaffold.common

import app.log.AppLog
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.AppConfig
import app.AppContainer
import app.common.DeviceIdStore
import app.common.LocaleResolver
import app.download.DownloadEngine
import app.event.EventRecord
import app.event.EventTaskDialog
import app.network.ShineOptions
import com.alvera.app.scaffold.common.user.UserManager
import com.alvera.lib.network.cookie.CookieStore
import com.alvera.lib.network.cookie.PersistentCookieStore
import com.mob.MobSDK
import com.mob.pushsdk.MobPush
import event.PushEvent
import com.mob.pushsdk.MobPushCustomMessage
import com.mob.pushsdk.MobPushNotifyMessage
import com.mob.pushsdk.MobPushReceiver
import com.tencent.mmkv.MMKV
import io.intercom.android.sdk.Intercom
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpCookie
import app.log.AppUtils
import eventindex.DefaultIndex
import network.NetworkClient
import org.greenrobot.eventbus.EventBusException
import org.json.JSONException
import org.json.JSONObject
import eventhub.EventHub
import eventhub.EventHubBuilder
import tasks.TaskConfig
import tracking.HiddenContent
import app.download.config.DownloadConfig
import appcontext.AppContextHolder
import logging.LogConfig
import logging.LogManager
import analytics.ApiConfig

class App: AppContainer(){

    /**
     * Steps run in a fixed order. The cookie store gets its manager before the device id and
     * locale cookies are added through it, and Intercom is initialized before its client registers
     * a user.
     */
    fun initSdks() {
        // 初始化日志
        val logConfig = LogConfig()
        LogManager.config = logConfig
        // Creates a log configuration entry under this tag and sets its level to 1.
        logConfig.create("Floorly").level = 1
        AppUtils.debugEnabled = true

        // 设置网络请求
        val shineOptionsBuilder = ShineOptions.ShineOptionsBuilder().apply {
            logEnable = true
            logTag = "Floorly"
        }
        val shineOptions = ShineOptions(shineOptionsBuilder)
        NetworkClient.Holder.instance.options = shineOptions
        val cookieStore = CookieStore.Holder.instance
        // A manager is installed only when none exists, so a second call keeps the existing
        // manager and its cookies. ACCEPT_ALL stores every cookie the server sends, and the store
        // is backed by the application context.
        if (cookieStore.manager == null) {
            cookieStore.manager = CookieManager(
                PersistentCookieStore(applicationContext),
                CookiePolicy.ACCEPT_ALL
            )
        }

        // The device id store is created lazily and shared statically. UserRepository sends the
        // uuid of this same instance as deviceId.
        if (DeviceIdStore.instance == null) {
            DeviceIdStore.instance = DeviceIdStore(this)
        }
        val cookie = HttpCookie("qhdi", DeviceIdStore.instance.uuid)
        // Path "/" makes the cookie apply to every path under baseUrl.
        cookie.path = "/"
        cookieStore.addCookie(AppConfig.baseUrl, cookie)

        setLocaleCookies()


        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY","YOUR_INTERCOM_APP_ID")
        // 注册一个未登录用户
        Intercom.client().registerUnidentifiedUser()

        // 设置埋点配置
        val config = ApiConfig("YOUR_ANALYTICS_KEY")
        // The analytics config is applied only when its key is non-empty. With an empty key,
        // HiddenContent.apiConfig keeps whatever value it already had.
        if (!TextUtils.isEmpty(config.key)) {
            HiddenContent.apiConfig = config
        }

        // 触发 TaskConfig 的类初始化
        TaskConfig.defaultConfig

        // 下载 kit 初始化
        AppContextHolder.context = applicationContext
        val downloadConfigBuilder = DownloadConfig.Holder()
        // The engine is configured while holding its own monitor, so code that synchronizes on the
        // engine sees all five fields set together.
        val downloadEngine = DownloadEngine.Holder.INSTANCE
        synchronized(downloadEngine) {
            downloadEngine.config = DownloadConfig(downloadConfigBuilder)
            downloadEngine.connectionFactory = null
            downloadEngine.recordStore = null
            downloadEngine.database = null
            downloadEngine.idGenerator = null
        }

        // mob push init

        MobSDK.init(this) // 初始化SDK

        // Passing false means notifications are not hidden while the app is in the foreground.
        MobPush.setAppForegroundHiddenNotification(false)

        MobSDK.submitPolicyGrantResult(true) // 提交政策授权结果，同意

        // pushReceiver is a property initialized during construction, so it is already set when
        // onCreate reaches this line.
        MobPush.addPushReceiver(pushReceiver)


    }

    override fun onCreate() {
        // The order matters: the event bus exists before initSdks, and the MMKV key sets are read
        // only after all SDKs are set up.
        super.onCreate()

        // event bus
        val eventBusBuilder = EventHubBuilder()
        val defaultIndex = DefaultIndex()
        // A fresh builder may have no index list, so one is created before the generated index is
        // added.
        if (eventBusBuilder.indexes == null) {
            eventBusBuilder.indexes = ArrayList()
        }
        eventBusBuilder.indexes.add(defaultIndex)
        // The check and the assignment happen under the class lock. If a default instance already
        // exists, an EventBusException is thrown, so the default can be set only once.
        synchronized(EventHub::class.java) {
            if (EventHub.defaultInstance != null) {
                throw EventBusException("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.")
            }
            EventHub.defaultInstance = EventHub(eventBusBuilder)
        }

        initSdks()

        // Each set falls back to an empty HashSet when its key has never been stored.
        HiddenContent.contentKeys = MMKV.defaultMMKV().decodeStringSet("CONTENT_KEY", HashSet<String>())
        HiddenContent.commentKeys = MMKV.defaultMMKV().decodeStringSet("COMMENT_KEY", HashSet<String>())
        HiddenContent.userKeys = MMKV.defaultMMKV().decodeStringSet("USER_KEY", HashSet<String>())
    }

    val pushReceiver = object : MobPushReceiver{
        override fun onAliasCallback(context: Context?, alias: String?, operation: Int, errorCode: Int) {

        }

        override fun onCustomMessageReceive(context: Context, message: MobPushCustomMessage) {
            AppUtils.logDebug(message.toString())
        }

        // The launch intent always uses the action "push_open_action". The "k-url" extra is added
        // only when pushData is present and parses as JSON with that key. A JSONException is
        // printed, and the activity is still started without the extra.
        override fun onNotifyMessageOpenedReceive(context: Context?, message: MobPushNotifyMessage) {
            AppUtils.logDebug(message.toString())
            val data = message.extrasMap["pushData"]
            val intent = Intent("push_open_action")
            if (data != null) {
                try {
                    intent.putExtra("k-url", JSONObject(data).getString("k-url"))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // An Application context has no task of its own, so NEW_TASK is needed to start an
            // activity from it. CLEAR_TASK together with NEW_TASK clears the target task first.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // With empty extras nothing is logged or posted. Otherwise each pair is logged as
        // "key:value; ", then exactly one of the dialog or record events is posted, followed by a
        // PushEvent.
        override fun onNotifyMessageReceive(context: Context?, message: MobPushNotifyMessage) {
            val map = message.extrasMap
            if (!map.isEmpty()) {
                val sb = StringBuilder()
                for (key in map.keys) {
                    sb.append(String.format("%s:%s", key, map[key]))
                    sb.append("; ")
                }
                AppUtils.logDebug(sb.toString())

                // The match is exact. Only the string "true" builds EventTaskDialog from the
                // "award" and "description" extras; any other value, or a missing key, posts
                // EventRecord(0, null, false).
                if ("true" == map["isShowDialog"]) {
                    val discount = map["award"]
                    val title = map["description"]
                    val eventMessage = EventTaskDialog(discount, title, true)
                    AppLog.post(eventMessage)
                } else {
                    AppLog.post(EventRecord(0, null, false))
                }
                AppLog.post(PushEvent())
            }
        }

        override fun onTagsCallback(context: Context?, tags: Array<out String>?, operation: Int, errorCode: Int) {

        }

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so instance is set before any initialization
        // code uses it. Reading it earlier throws UninitializedPropertyAccessException.
        instance = this
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance : App

        @JvmStatic
        fun isLoggedIn(): Boolean {
            val refreshToken =
                instance.getSharedPreferences("alvera_login_sp", Context.MODE_PRIVATE)
                    .getString("REFRESH_TOKEN_KEY", null)
            return refreshToken != null
        }

        @JvmStatic
        fun setLocaleCookies() {
            val cookie = HttpCookie("qh-locale", LocaleResolver.getLocaleCode())
            cookie.path = "/"
            val cookieStore = CookieStore.Holder.instance
            cookieStore.addCookie(AppConfig.baseUrl, cookie)

            val xcookie = HttpCookie("x-qh-locale", LocaleResolver.getLocaleCode())
            xcookie.path = "/"
            cookieStore.addCookie(AppConfig.baseUrl, xcookie)
        }
    }

     /**
      * Clears the user editor, the cached user, the login prefs, every cookie in the network
      * manager and the WebView, and the Intercom session. The qhdi and locale cookies set in
      * initSdks are removed too, and setLocaleCookies can add the locale ones again.
      */
     fun logout() {
        if (UserManager.instance == null) {
            UserManager.instance = UserManager(this)
        }
        val userPrefsEditor = UserManager.instance.editor
        // apply() writes to disk asynchronously, while the in-memory prefs are cleared at once.
        userPrefsEditor.clear().apply()
        UserManager.instance.user = null
        instance.getSharedPreferences(
            "alvera_login_sp",
            Context.MODE_PRIVATE
        ).edit().clear().apply()

        val cookieManager = CookieStore.Holder.instance.manager
        if (cookieManager != null) {
            cookieManager.cookieStore.removeAll() // 清除网络访问cookie
        }

        Intercom.client().logout()
        // Passing null means no callback is notified when the WebView cookies are removed.
        android.webkit.CookieManager.getInstance().removeAllCookies(null) // 清除webview cookie
    }

}
