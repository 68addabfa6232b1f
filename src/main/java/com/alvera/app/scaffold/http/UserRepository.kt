/*
 * Builds typed network calls for account, subscription, follow and push-token endpoints. Every
 * method follows the same path: it gets a builder from BaseRepository's
 * getDefaultRequestOptionsBuilder with a method and path, attaches an ArrayMap of params when
 * needed, and hands the built options and a result class to request. The follow-list and
 * push-token methods read the current user from App.instance, so the App must already be attached.
 * updateUserInfo skips the network when given no params, and OccupationCode maps each occupation
 * to the numeric code the server receives.
 */
package com.alvera.app.scaffold.http

import android.os.Build
import android.util.ArrayMap
import app.common.DeviceIdStore
import app.network.HttpMethod
import app.network.RequestOptions
import com.alvera.app.scaffold.common.App
import com.alvera.app.scaffold.http.base.BaseRepository
import com.alvera.app.scaffold.http.data.ExtraUserInfoData
import com.alvera.app.scaffold.http.data.FollowListData
import com.alvera.app.scaffold.http.data.UserCard
import com.alvera.app.scaffold.http.data.UserInfoData
import com.alvera.app.scaffold.http.data.UserSubscriptionData
import callimpl.ImmediateCall
import app.log.AppUtils
import reactive.Call

open class UserRepository : BaseRepository(){

    /**
     * index is the value sent to the server, and declaration order does not follow it. For
     * example, ARCHITECT is declared fourth but sends 3, so ordinal must not stand in for index.
     */
    enum class OccupationCode(val index: Int) {
        /**
         * 室内设计师
         */
        INTERIOR_DESIGNER(1),

        /**
         * 室内软装
         */
        INTERIOR_DECORATOR(7),

        /**
         * 厨卫设计师
         */
        KITCHEN_BATH_DESIGNER(8),

        /**
         * 建筑师
         */
        ARCHITECT(3),

        /**
         * 学生
         */
        STUDENT(4),

        /**
         * 设计爱好者
         */
        DESIGN_ENTHUSIAST(10),

        /**
         * 房地产专业人士
         */
        REAL_ESTATE_PROFESSIONAL(5),

        /**
         * 家居行业从业者
         */
        FURNITURE_INDUSTRY_PROFESSIONAL(11),

        /**
         * 总承包/全包人
         */
        GENERAL_CONTRACTOR(12),

        /**
         * 房主/租户
         */
        HOMEOWNER(6),

        /**
         * 3D效果图
         */
        THREED_ARTIST(13),

        /**
         * 其他
         */
        OTHER(99);

    }

    companion object {
        const val USER_NAME_KEY = "username"
        const val EMAIL_KEY = "email"
        const val AVATAR_KEY = "avatar"
        var UserIntents = arrayOf(
            "2D floor planning",
            "3D floor planning",
            "Displaying high resolution images",
            "Construction drawings"
        )
    }

    /**
     * 获取用户基本信息
     */
    fun getUserInfo(): Call<UserInfoData> {
        return request(getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/account/detail").build(), UserInfoData::class.java)
    }

    /**
     * 获取用户扩展信息
     *
     * @param userId 用户的obs Id
     * @return 用户扩展信息
     */
    fun getExtraUserInfo(userId: String): Call<ExtraUserInfoData> {
        // The queried user is the id passed in, while the follow lists below always use the
        // current user's obsKId.
        val builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/account/content/user-info")
        val params = ArrayMap<String, Any>()
        params["obsUserId"] = userId
        builder.params = params
        return request(builder.build(), ExtraUserInfoData::class.java)
    }

    /**
     * 获取用户订阅相关信息
     */
    fun getSubInfo(): Call<UserSubscriptionData> {
        return request(getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/payment/subscription/plan/user/detail").build(), UserSubscriptionData::class.java)
    }

    /**
     * 获取用户的粉丝列表
     *
     * @param page 页号
     * @return 用户的粉丝列表
     */
    fun getFollowerList(page: Int): Call<FollowListData> {
        // The page size is fixed at 20, and only the page number comes from the caller.
        val builder =
            getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/forum/app/follow/followers")
        val params = ArrayMap<String, Any>()
        params["page"] = page
        params["size"] = 20
        params["obsUserId"] = App.instance.userInfo.obsKId
        builder.params = params
        return request(builder.build(), FollowListData::class.java)
    }

    /**
     * 获取用户的关注列表
     *
     * @param page 页号
     * @return 用户的关注列表
     */
    fun getFollowingList(page: Int): Call<FollowListData> {
        // Same as getFollowerList except for the followings path.
        val builder =
            getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/forum/app/follow/followings")
        val params = ArrayMap<String, Any>()
        params["page"] = page
        params["size"] = 20
        params["obsUserId"] = App.instance.userInfo.obsKId
        builder.params = params
        return request(builder.build(), FollowListData::class.java)
    }

    /**
     * 获取用户的卡片信息
     *
     * @param userId 用户id
     * @return 用户的卡片信息
     */
    fun getUserCard(userId: String): Call<UserCard> {
        val builder =
            getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/forum/app/follow/userCard")
        val params = ArrayMap<String, Any>()
        params["obsUserId"] = userId
        builder.params = params
        return request(builder.build(), UserCard::class.java)
    }

    fun followUser(userId: String): Call<String> {
        // The id is placed in the query string of the path itself, and the builder gets no params.
        val builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, String.format("/api/i18n/forum/app/follow?obsFollowerId=%s", userId))
        return request(builder.build(), String::class.java)
    }

    fun setUserIntent(userIntent: String): Call<Boolean> {
        // setUserIntent and updateUserProfile POST to the same path, each sending a single
        // different key.
        val builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/account/user-extInfo")
        val params = ArrayMap<String, Any>()
        params["userIntent"] = userIntent
        builder.params = params
        return request(builder.build(), Boolean::class.java)
    }

    fun setOccupation(code: OccupationCode): Call<String> {
        val builder =
            getDefaultRequestOptionsBuilder(HttpMethod.PUT, "/api/account/occupation")
        val params = ArrayMap<String, Any>()
        // The enum's index is sent, not its name; for example, HOMEOWNER sends 6.
        params["occupationCode"] = code.index
        builder.params = params
        return request(builder.build(), String::class.java)
    }

    fun updateUserProfile(profile: String): Call<Boolean> {
        val builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/account/user-extInfo")
        val params = ArrayMap<String, Any>()
        params["personalProfile"] = profile
        builder.params = params
        return request(builder.build(), Boolean::class.java)
    }

    fun updateUserInfo(params: ArrayMap<String, Any>): Call<String> {
        // An empty map makes no network request. It returns an ImmediateCall that answers "".
        if (params.isEmpty()) {
            return ImmediateCall("")
        }
        val builder = getDefaultRequestOptionsBuilder(HttpMethod.PUT, "/api/account/update")
        builder.params = params
        return request(builder.build(), String::class.java)
    }

    /**
     * obsUserId is added only when the current user has one, so a device without a user id still
     * registers with just its token and device data.
     */
    fun updateMobPushToken(registrationId: String) : Call<Boolean> {
        AppUtils.logDebug("updateMobPushToken: $registrationId")

        val builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/account/mobpush/user-device-relation")
        val params = ArrayMap<String, Any>()
        if (App.instance.userInfo.obsUserId != null) {
            params["obsUserId"] = App.instance.userInfo.obsUserId
        }
        params["registrationId"] = registrationId

        val app = App.instance
        // This is the same lazy, static DeviceIdStore used in App.initSdks, so deviceId equals the
        // uuid sent there as the qhdi cookie.
        if (DeviceIdStore.instance == null) {
            DeviceIdStore.instance = DeviceIdStore(app)
        }
        params["deviceId"] = DeviceIdStore.instance.uuid
        // Brand and model are joined by a comma with no space.
        params["deviceType"] = Build.BRAND + "," + Build.MODEL
        builder.params = params

        val requestOptions = RequestOptions(builder)
        return request(requestOptions, Boolean::class.java)
    }

    /**
     * 更新 fcm token 到服务器
     */
    fun updateFCMToken(token: String): Call<Boolean> {
        AppUtils.logDebug("Update firebase token: $token")

        val builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/account/user/device/relation")
        val params = ArrayMap<String, Any>()
        if (App.instance.userInfo.obsUserId != null) {
            params["obsUserId"] = App.instance.userInfo.obsUserId
        }
        params["deviceToken"] = token

        val app = App.instance
        if (DeviceIdStore.instance == null) {
            DeviceIdStore.instance = DeviceIdStore(app)
        }
        params["deviceId"] = DeviceIdStore.instance.uuid
        params["deviceType"] = Build.BRAND + "," + Build.MODEL
        builder.params = params

        val requestOptions = RequestOptions(builder)
        return request(requestOptions, Boolean::class.java)
    }

}
