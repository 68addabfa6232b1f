/*
 * Routes many unrelated callback interfaces through one object: the constructor's target is the
 * object a branch acts on, and kind chooses which branch runs inside each interface method. Most
 * methods cast target to the type their chosen branch expects, so a kind paired with the wrong
 * target type fails with a ClassCastException on the first call. Branches hand results back to
 * presenters, fragments and activities, or rebuild their views. The file-loading path reads a
 * binary table of float blocks, renames its keys into a Catalog, and then loads or downloads one
 * rule file per rule through ResultCallback.
 */
package app.callbacks

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputContentInfo
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import storage.FileUtils

import sensor.Sensor

import files.FileCallback

import app.download.FormatUtils
import app.download.ResourceUtils

import comparators.MultiplexComparator

import app.binding.FragmentRenderTemplateBinding
import app.binding.PostEditBinding

import community.CommunityDetailView
import app.community.video.ContentListPresenter
import model.VideoDetail

import app.design.DesignDetailPresenter

import download.DownloadTask

import app.event.EventBlockUser
import app.event.EventRecord

import me.MePresenter

import app.message.MessagePresenter

import model.Catalog
import model.FloatBlock
import model.RuleManager

import app.music.MusicListAdapter

import network.Network

import post.EditClickListener

import report.Entry

import results.ResultCallback

import app.render.ui.TemplateScrollListener
import app.render.ui.TemplateTabSelectedListener

import app.log.AppLog

import com.alvera.app.scaffold.http.OtherRepository
import com.alvera.app.scaffold.http.RenderRepository
import com.alvera.app.scaffold.http.data.CommunityListData
import com.alvera.app.scaffold.http.data.RenderTemplateData
import com.alvera.app.scaffold.http.data.TagData
import com.alvera.app.scaffold.ui.base.BaseLoadMoreFragment
import com.alvera.app.scaffold.ui.base.BaseWaterFallFragment
import com.alvera.app.scaffold.ui.community.detail.video.CommunityVideoActivity
import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment
import com.alvera.app.scaffold.ui.design.DesignDetailActivity
import com.alvera.app.scaffold.ui.follow.FollowAdapter
import com.alvera.app.scaffold.ui.me.MeFragment
import com.alvera.app.scaffold.ui.me.profile.ProfileFragment
import com.alvera.app.scaffold.ui.message.MessageFragment
import com.alvera.app.scaffold.ui.message.system.MessageSystemFragment
import com.alvera.app.scaffold.ui.post.edit.PostEditFragment
import com.alvera.app.scaffold.ui.render.process.render.RenderDetailFragment
import com.alvera.app.scaffold.ui.render.process.render.VideoCouponPresenter
import com.alvera.app.scaffold.ui.render.template.TemplatePresenter
import com.alvera.app.scaffold.ui.render.template.TemplateSelectFragment
import com.alvera.app.scaffold.ui.render.template.TemplateTypeEntity
import com.alvera.app.scaffold.ui.settings.ProfileEditActivity
import com.alvera.app.scaffold.ui.web.UploadSheetListener
import com.alvera.app.scaffold.ui.workspace.design.DesignListAdapter
import com.alvera.app.scaffold.view.SelectTag
import com.alvera.capp.R
import functions.Consumer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.MediaItem
import com.google.android.flexbox.FlexboxLayout

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.UUID

import org.json.JSONObject

/**
 * Callback shared by many call sites: [kind] selects the branch to run and
 * [target] is the object that branch works on.
 */
class MultiplexCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) :
    InputConnectionCompat.OnCommitContentListener, Sensor.Listener, SwipeRefreshLayout.OnRefreshListener, FileCallback, ActivityResultCallback<Any?>, FollowAdapter.FollowItemAdapter.FollowItemCallback, PostEditFragment.PostEditCallback, MusicListAdapter.MusicItemListener, TemplateSelectFragment.TemplateAdapter.Callback, DesignListAdapter.DesignItemAction, Network.Listener, DownloadTask.Listener, Consumer<Any?>, SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Unwraps the launcher result and passes it on to the branch's screen; kinds with no branch
     * here treat target as a plain function that receives the ActivityResult.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            7 -> {
                val fragment = target as VideoDetailPlayFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data!!
                    val type = data.getIntExtra("type", 0)
                    val obsId = data.getStringExtra("obsId")
                    // Only a report whose type maps to COMMENT removes the comment from the
                    // fragment; other report types are ignored even on RESULT_OK.
                    if (OtherRepository.ReportType.fromType(type) == OtherRepository.ReportType.COMMENT) {
                        fragment.onCommentDeleted(obsId)
                    }
                }
            }

            11 -> {
                val fragment = target as ProfileFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The blocked user's id travels in the result extras under "obsId"; the block
                    // event is posted before the host activity closes.
                    val userId = activityResult.data!!.extras!!.getString("obsId")
                    AppLog.post(EventBlockUser(userId))
                    fragment.hostActivity.finish()
                }
            }

            20 -> {
                val activity = target as ProfileEditActivity
                // The uri may be null, and it is passed on unchanged to updateAvatar.
                val uri = result as Uri?
                activity.updateAvatar(activity.avatarView, uri)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (ActivityResult) -> Unit
                callback.invoke(result as ActivityResult)
            }
        }
    }

    override fun accept(`object`: Any?) {
        when (kind) {
            // The consumer receives the loaded VideoDetail and binds it straight into the detail
            // view.
            5 -> (target as CommunityDetailView).bindDetail(`object` as VideoDetail)

            6 -> {
                val presenter = target as ContentListPresenter
                val data = `object` as CommunityListData
                // The presenter's list, emptied before the request, carries this page on together
                // with hasMore.
                for (video in data.contents) {
                    // Each content item is converted with toUiItem before it is added, so the list
                    // holds UI items rather than raw contents.
                    presenter.items.add(ContentListPresenter.toUiItem(video))
                }
                (presenter.view as CommunityVideoActivity).appendVideos(
                    presenter.items,
                    data.hasMore
                )
            }

            13 -> {
                val presenter = target as MessagePresenter
                val fragment = presenter.view as MessageSystemFragment
                // The system message screen shows a fixed string resource as a toast, and the
                // consumed value is not read.
                fragment.showToast(fragment.getString(R.string.capp_bac452f9c))
            }

            15 -> {
                val fragment = target as PostEditFragment
                @Suppress("UNCHECKED_CAST")
                val tagGroups = `object` as List<TagData>
                for (data in tagGroups) {
                    // One inflated row per tag group, attached with attachToRoot false so the row
                    // is added to filterContainer explicitly only after its tags are filled in.
                    val itemView = LayoutInflater.from(fragment.activity)
                        .inflate(R.layout.view_sheet_filter_item, (fragment.binding as PostEditBinding).filterContainer, false)
                    itemView.findViewById<TextView>(R.id.view_sheet_filter_item_title)!!.text = data.name
                    // A fresh selection list is stored under the group name; two groups with the
                    // same name share one key, so the later group replaces the earlier list.
                    fragment.resultMap[data.name] = arrayListOf<Any>()
                    val container = itemView.findViewById<FlexboxLayout>(R.id.view_sheet_filter_item_container)!!
                    for (tag in data.tags) {
                        val selectTag = SelectTag(fragment.activity)
                        // The 16dp right margin and 12dp bottom margin space the tags in the flex row.
                        val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.setMargins(0, 0, FormatUtils.dpToPx(16), FormatUtils.dpToPx(12))
                        selectTag.setLayoutParams(params)
                        selectTag.setText(tag.tagName)
                        // The click listener gets the fragment, the tag, its view and its group,
                        // so a click can update resultMap for that group.
                        selectTag.setOnClickListener(
                            EditClickListener(
                                fragment,
                                tag,
                                selectTag,
                                data,
                                0
                            )
                        )
                        container.addView(selectTag)
                    }
                    (fragment.binding as PostEditBinding).filterContainer.addView(itemView)
                }
            }

            17 -> {
                val presenter = target as VideoCouponPresenter
                @Suppress("UNCHECKED_CAST")
                val newCoupons = `object` as MutableList<Any?>
                // The presenter's list is cleared and refilled rather than replaced, so any holder
                // of that list sees the new coupons.
                val list = presenter.coupons
                list.clear()
                // Sorting happens in place on the incoming list before it is copied, so the
                // caller's list is reordered too.
                Collections.sort(newCoupons, MultiplexComparator(3))
                list.addAll(newCoupons)
                (presenter.view as RenderDetailFragment).refreshCoupons(0)
            }

            19 -> {
                // Splits the loaded templates into two preset groups of template types, then
                // rebuilds the tabs, the list, the preview and the listeners.
                val presenter = target as TemplatePresenter
                @Suppress("UNCHECKED_CAST")
                val templates = `object` as List<RenderTemplateData>

                val groupList = ArrayList<Pair<String, ArrayList<TemplateTypeEntity>>>(2)
                // presetNameResIds supplies the two tab titles, in the same order as the group
                // indexes taken from presetIds.
                val nameResIds = TemplatePresenter.presetNameResIds
                groupList.add(
                    Pair(
                        ResourceUtils.resolveString(nameResIds[0]),
                        arrayListOf()
                    )
                )
                groupList.add(
                    Pair(
                        ResourceUtils.resolveString(nameResIds[1]),
                        arrayListOf()
                    )
                )

                val groupTemplates = HashMap<Int?, TemplateTypeEntity>()
                val templateGroupMap = HashMap<Int?, Int>()
                // A template's group is the index of its obsClassId in presetIds, and templates
                // whose class is not in that list are skipped.
                for (template in templates) {
                    val groupIdx = TemplatePresenter.presetIds.toList().indexOf(template.obsClassId)
                    if (groupIdx < 0) continue

                    // Templates are merged by templateType. The first one of a type creates the
                    // entity, and later 9x16 and 3x4 ones go to the front. For example, ratios 1x1
                    // A, 9x16 B, 3x4 C, 16x9 D give C, B, A, D.
                    val typeEntity = groupTemplates[template.templateType]
                    if (typeEntity != null) {
                        val entity = TemplatePresenter.toTemplateEntity(template)
                        if (entity.ratio == RenderRepository.SnapShotRatio.R9x16) {
                            typeEntity.templates.add(0, entity)
                        } else if (entity.ratio == RenderRepository.SnapShotRatio.R3x4) {
                            typeEntity.templates.add(0, entity)
                        } else {
                            typeEntity.templates.add(entity)
                        }
                    } else {
                        groupTemplates[template.templateType] =
                            TemplateTypeEntity(
                                template.previewImg,
                                template.templateDesc,
                                template.showUrl,
                                arrayListOf(TemplatePresenter.toTemplateEntity(template))
                            )
                    }

                    // The last template of a type decides that type's group, so a type seen under
                    // both preset classes lands in the group of its final template.
                    templateGroupMap[template.templateType] = groupIdx
                }

                // Types are placed by HashMap key order, so the order of types within a group need
                // not follow the input order.
                for (typeId in groupTemplates.keys) {
                    groupList[templateGroupMap[typeId] ?: 0].second.add(
                        groupTemplates[typeId]!!
                    )
                }

                val fragment = presenter.view as TemplateSelectFragment
                // The binding or context can be gone if the view was torn down while loading, and
                // then nothing is rebuilt.
                if (fragment.binding != null && fragment.context != null) {
                    (fragment.binding as FragmentRenderTemplateBinding).apply {
                        // An earlier load's listeners hold its counts, so they go before the tabs
                        // are rebuilt.
                        tabLayout.clearOnTabSelectedListeners()
                        templateList.clearOnScrollListeners()
                        tabLayout.removeAllTabs()
                        val tabMain = tabLayout.newTab().setText(groupList[0].first)
                        val tabOther = tabLayout.newTab().setText(groupList[1].first)
                        tabLayout.addTab(tabMain)
                        tabLayout.addTab(tabOther)

                        // The list shows the main group first and then the other group; mainCount
                        // marks the boundary. With 3 main types and 2 others, positions 0 to 2
                        // belong to the first tab and 3 to 4 to the second.
                        val combinedList = ArrayList<TemplateTypeEntity>(groupList[0].second)
                        val mainCount = groupList[0].second.size
                        combinedList.addAll(groupList[1].second)

                        // The first item, if any template matched a preset class, becomes the
                        // selected type and starts the preview player.
                        val firstItem = combinedList.getOrNull(0)
                        // With no matching templates, templateType becomes null and no playback
                        // starts.
                        fragment.templateType = firstItem
                        firstItem?.selected = true
                        fragment.player?.let { previewPlayer ->
                            firstItem?.videoUrl?.let {
                                val mediaItem = MediaItem.fromUri(it)
                                previewPlayer.setMediaItem(mediaItem)
                                previewPlayer.play()
                            }
                        }

                        val adapter = fragment.templateAdapter
                        val items = adapter.items
                        val cnt = items.size
                        // Old items are removed and announced as a removed range before the new
                        // ones are inserted, so the adapter's change notifications match its
                        // contents at each step.
                        if (cnt > 0) {
                            items.clear()
                            adapter.notifyItemRangeRemoved(0, cnt)
                        }
                        items.addAll(combinedList)
                        adapter.notifyItemRangeInserted(0, items.size)

                        // Both listeners take mainCount to translate between tab index and list
                        // position; the scroll listener also gets both tabs to select the right
                        // one.
                        tabLayout.addOnTabSelectedListener(
                            TemplateTabSelectedListener(
                                fragment,
                                mainCount
                            )
                        )
                        templateList.addOnScrollListener(
                            TemplateScrollListener(
                                fragment,
                                mainCount,
                                tabOther,
                                tabMain
                            )
                        )
                    }
                }
            }

            else -> {
                // Handles the camera permission result for an upload sheet; every path either
                // launches the camera or answers the pending file callback.
                val picker = target as UploadSheetListener
                val isGranted = `object` as Boolean
                val fragment = picker.fragment
                if (isGranted) {
                    // A random UUID names the temp photo, so repeated captures do not reuse a
                    // file.
                    val imageFileName = UUID.randomUUID().toString()
                    // externalCacheDir can be null, and File.createTempFile then falls back to the
                    // system temp directory.
                    val storageDir: File? = fragment.activity.externalCacheDir
                    val photoFile = try {
                        File.createTempFile(imageFileName, ".jpg", storageDir)
                    } catch (e: IOException) {
                        // On failure, the pending callback receives null and the field is cleared,
                        // so the same callback is not answered again.
                        val cb = fragment.filePathCallback
                        if (cb != null) {
                            cb.onReceiveValue(null)
                            fragment.filePathCallback = null
                        }
                        return
                    }

                    val photoURI = try {
                        val activity = fragment.activity
                        Objects.requireNonNull(activity)
                        // The FileProvider authority has to match the provider declared for the
                        // app, or getUriForFile throws IllegalArgumentException.
                        val uri = FileProvider.getUriForFile(activity, "com.alvera.capp.fileProvider", photoFile)
                        // The uri is kept on the fragment before launch, so the picture result can
                        // later be tied to this file.
                        fragment.cameraImageUri = uri
                        uri
                    } catch (e: IllegalArgumentException) {
                        val cb = fragment.filePathCallback
                        if (cb != null) {
                            cb.onReceiveValue(null)
                            fragment.filePathCallback = null
                        }
                        return
                    }
                    fragment.takePictureLauncher.launch(photoURI)
                } else {
                    // A denied permission shows a toast and ends the pending file request with
                    // null.
                    fragment.showToast(fragment.getString(R.string.capp_51345964a))
                    val cb = fragment.filePathCallback
                    if (cb != null) {
                        cb.onReceiveValue(null)
                        fragment.filePathCallback = null
                    }
                }
            }
        }
    }

    override fun onAvailabilityChanged(isAvailable: Boolean) {
        // Ignores kind and reads target as the text for an Entry. It writes the entry to its path
        // only when storage is reported available and the entry has both a directory and a file.
        val sp = target as String?
        if (isAvailable) {
            try {
                val entry = Entry(sp)
                if (entry.dir != null && entry.file != null) {
                    FileUtils.writeText(entry.path, entry.toString())
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onFileLoaded(file: File) {
        @Suppress("UNCHECKED_CAST")
        val rules = target as List<RuleManager.Rule>
        // Expects a 4-byte little-endian key length N, then N UTF-8 bytes of a JSON object that
        // maps names to dimension arrays, then little-endian float data for each name in sorted
        // order.
        var table: HashMap<String, FloatBlock>? = null
        try {
            val inputStream: InputStream = FileInputStream(file)
            // available() supplies the byte count used for both the buffer size and every bounds
            // check below.
            val byteCount: Int = inputStream.available()
            val dataInputStream = DataInputStream(inputStream)
            val buf = ByteArray(byteCount)
            dataInputStream.readFully(buf)
            dataInputStream.close()

            if (byteCount >= 4) {
                val localByteBuffer = ByteBuffer.wrap(buf, 0, 4)
                localByteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val keysLength = localByteBuffer.int
                // The float data starts right after the key JSON. With N = 20, the first block
                // begins at byte 24.
                var offset = keysLength + 4
                if (byteCount >= offset) {
                    val keysJsonStr = String(buf, 4, keysLength, Charsets.UTF_8)
                    val keysJsonObj = JSONObject(keysJsonStr)
                    // An empty key object makes names() return null; the !! then throws and the
                    // catch leaves no table.
                    val names = keysJsonObj.names()!!
                    val size = names.length()
                    val pots: Array<String?> = arrayOfNulls(size)
                    var j = 0
                    while (j < size) {
                        pots[j] = names.getString(j)
                        j++
                    }

                    if (size > 1) {
                        // Blocks are read in sorted name order, so the writer must have laid them
                        // out in that same order.
                        Arrays.sort(pots)
                    }

                    val blocks = HashMap<String, FloatBlock>()
                    var complete = true
                    for (pot in pots) {
                        if (pot == null) continue
                        val dimensionsJsonArray = keysJsonObj.getJSONArray(pot)
                        val dimensionSize = dimensionsJsonArray.length()
                        val dimensions = IntArray(dimensionSize)
                        // The element count is the product of the dimensions: [2, 3] gives 6
                        // floats, or 24 bytes. An empty dimension array still counts one float,
                        // and a 0 dimension gives an empty block.
                        var dataSize = 1
                        for (i in 0 until dimensionSize) {
                            val d = dimensionsJsonArray.getInt(i)
                            dimensions[i] = d
                            dataSize *= d
                        }

                        val floatSize = dataSize * 4
                        val end = offset + floatSize
                        // A block that runs past the end of the file invalidates the whole table.
                        if (end > byteCount) {
                            complete = false
                            break
                        }
                        val dataBuffer = ByteBuffer.wrap(buf, offset, floatSize)
                        dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        val floatBlock = FloatBlock(dimensions)
                        // The float view starts at the block's offset, so exactly dataSize values
                        // are copied into the block's values array.
                        dataBuffer.asFloatBuffer().get(floatBlock.values, 0, dataSize)
                        blocks[pot] = floatBlock
                        // Each block advances the offset. Continuing the example, a 24-byte block
                        // at offset 24 moves the next block to 48, and any bytes after the last
                        // block are ignored.
                        offset = end
                    }
                    if (complete) {
                        table = blocks
                    }
                }
            }
        } catch (e: Exception) {
            // A malformed file, such as a bad length, invalid JSON or a read error, yields no
            // table at all rather than a partial one.
            table = null
        }

        var renamedTable: HashMap<String, FloatBlock>? = null
        if (table != null) {
            // Keys listed in keyAliases are renamed, and all other keys keep their name.
            val aliases = Catalog.keyAliases
            val result = HashMap<String, FloatBlock>()
            var valid = true
            for (entry in table.entries) {
                var key = entry.key
                if (aliases.containsKey(entry.key)) {
                    val alias = aliases[entry.key] as String?
                    // A known key without a replacement invalidates the whole table.
                    if (alias == null) {
                        valid = false
                        break
                    }
                    key = alias
                }
                // If two source keys end up with the same name, the entry iterated later
                // overwrites the earlier one in result.
                result[key] = entry.value
            }
            if (valid) {
                renamedTable = result
            }
        }

        val catalog = if (renamedTable != null) {
            // A Catalog whose constructor throws is treated like a missing table, and no rules are
            // loaded.
            try { Catalog(renamedTable) } catch (e: Exception) { null }
        } else {
            null
        }
        if (catalog != null) {
            for (rule in rules) {
                // Each rule's file name is built from its prefix and suffix plus "_rule" and lives
                // in the log directory, which doubles as the download cache.
                val manifestName = "${rule.prefix}_${rule.suffix}_rule"
                val cb = ResultCallback(13, rule, catalog)
                val ruleFile = File(AppLog.logDir(), manifestName)
                val url = rule.url
                // Only a rule that has a url and no cached file is downloaded, and the same
                // ResultCallback receives the downloaded file; otherwise the callback is handed
                // the local path directly, even if no file exists there.
                if (url != null && !ruleFile.exists()) {
                    DownloadTask(url, ruleFile, cb).execute()
                    continue
                }
                cb.onFileLoaded(ruleFile)
            }
        }
    }

    override fun onRefresh() {
        // Each kind reloads its screen's first page or whole content; the true arguments ask the
        // base fragments for a fresh load.
        when (kind) {
            3 -> (target as BaseLoadMoreFragment<*, *, *>).loadPage(true)

            4 -> (target as BaseWaterFallFragment<*, *, *, *>).loadData(true)

            8 -> {
                val activity = target as DesignDetailActivity
                (activity.presenter as DesignDetailPresenter).loadDesign(activity.designId)
            }

            10 -> {
                val fragment = target as MeFragment
                (fragment.presenter as MePresenter).reload()
            }

            else -> {
                val fragment = target as MessageFragment
                (fragment.presenter as MessagePresenter).loadSessions()
                // Besides reloading sessions, the message screen posts an EventRecord on every
                // pull-to-refresh.
                AppLog.post(EventRecord(0, null, true))
            }
        }
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        // Passes content committed by a keyboard into the target view's receive-content pipeline.
        val view = target as View
        @Suppress("NAME_SHADOWING")
        var opts = opts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // A read grant from the keyboard has to be requested before the uri is readable; if
            // that fails, the commit is refused.
            if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }
                val info = inputContentInfo.unwrap() as InputContentInfo?
                opts = if (opts == null) Bundle() else Bundle(opts)
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
            }
        }
        // The builder picks the platform implementation on API 31 and above.
        val payload =
            ContentInfoCompat.Builder(ClipData(inputContentInfo.description,
                ClipData.Item(inputContentInfo.contentUri)), ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfo.linkUri)
                .setExtras(opts)
                .build()
        // performReceiveContent returns whatever part the view did not consume, so the commit
        // counts as handled only when nothing remains.
        return ViewCompat.performReceiveContent(view, payload) == null
    }

    /**
     * Runs inside the synchronization guard's critical section and returns the store call's
     * result; kinds other than 27 and 28 do nothing and return null.
     */
    override fun execute(): Any? {
        return when (kind) {
            27 -> {
                (target as ClientHealthMetricsStore).loadClientMetrics()
            }

            28 -> {
                (target as EventStore).cleanUp()
            }

            else -> null
        }
    }
}
