package com.velmerio.keeprunning.im

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

/**
 * 聊天记录搜索：按文字搜索、按日期（日历）定位、图片与视频、按群成员筛选。
 * 选中一条记录后以 jump_seq 返回给聊天页。
 */
class ImChatSearchActivity : Activity() {
    /** One grid slot of the media page: a month header (title set) or a photo/video message. */
    class MediaEntry(val title: String?, val msg: HpMessage?)

    val handler = Handler(Looper.getMainLooper())
    lateinit var palette: ImPalette
    var currentPage: View? = null
    var hasMore = false
    var loading = false
    val mediaEntries = mutableListOf<MediaEntry>()

    private var convType = 1
    private var target = ""
    private val names = hashMapOf<String, String>()
    private lateinit var content: FrameLayout
    private lateinit var searchPage: LinearLayout
    private lateinit var queryInput: EditText
    private lateinit var statusText: TextView
    private lateinit var filterBar: TextView
    private lateinit var shortcuts: LinearLayout
    private lateinit var resultAdapter: ResultAdapter
    private var mediaAdapter: MediaAdapter? = null
    private val results = mutableListOf<HpMessage>()
    private var query = ""
    private var senderId: String? = null
    private var mediaMode = false
    private var nextBefore = 0L
    private var searchGeneration = 0L
    private val searchDebounce = Runnable(DoneResetAction(this, true))

    fun dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        palette = ImPalette(this)
        convType = intent.getIntExtra("convType", 1)
        target = intent.getStringExtra("target").orEmpty()
        names[AppConfig.USER_ID.orEmpty()] = "我"
        if (convType == 1) names[target] = intent.getStringExtra("title").orEmpty()
        intent.getStringExtra("members")?.let { text ->
            runCatching { JSONObject(text) }.getOrNull()?.let { json ->
                json.keys().forEach { id -> json.optJSONObject(id)?.optString("nickname")?.takeIf(String::isNotBlank)?.let { names[id] = it } }
            }
        }
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(palette.background) }
        root.addView(topBar())
        content = FrameLayout(this)
        root.addView(content, LinearLayout.LayoutParams(-1, 0, 1f))
        searchPage = buildSearchPage()
        show(searchPage)
        setContentView(root)
    }

    private fun label(text: String, size: Float, color: Int) = TextView(this).apply {
        this.text = text; textSize = size; setTextColor(color); includeFontPadding = false
    }

    private fun topBar(): View {
        val bar = LinearLayout(this).apply {
            gravity = Gravity.CENTER_VERTICAL; setBackgroundColor(palette.surface); setPadding(0, 0, dp(12), 0)
        }
        bar.addView(ImageView(this).apply {
            setImageResource(R.drawable.hpim_back); setColorFilter(palette.ink); scaleType = ImageView.ScaleType.CENTER
            contentDescription = "返回"; setOnClickListener { onBackPressed() }
        }, LinearLayout.LayoutParams(dp(48), dp(48)))
        queryInput = EditText(this).apply {
            id = R.id.et_search; hint = "搜索聊天记录"; textSize = 15f; setSingleLine(); imeOptions = EditorInfo.IME_ACTION_SEARCH
            setTextColor(palette.ink); setHintTextColor(palette.secondary); background = ImPalette.pill(context, palette.input, 18)
            setPadding(dp(12), 0, dp(12), 0)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    val value = s?.toString()?.trim().orEmpty()
                    if (value == query) return
                    query = value
                    // 停止输入 300 ms 后再搜索
                    handler.removeCallbacks(searchDebounce); handler.postDelayed(searchDebounce, 300)
                }
            })
            setOnEditorActionListener { _, _, _ -> handler.removeCallbacks(searchDebounce); performSearch(true); true }
        }
        bar.addView(queryInput, LinearLayout.LayoutParams(0, dp(36), 1f))
        return bar
    }

    private fun buildSearchPage(): LinearLayout {
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        filterBar = label("", 13f, palette.accent).apply {
            setPadding(dp(16), dp(10), dp(16), dp(10)); setBackgroundColor(palette.tint); visibility = View.GONE
            setOnClickListener { senderId = null; visibility = View.GONE; performSearch(true) }
        }
        page.addView(filterBar, -1, -2)
        shortcuts = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(0, dp(24), 0, 0) }
        shortcuts.addView(label("按类型查找聊天记录", 13f, palette.secondary).apply { gravity = Gravity.CENTER }, -1, -2)
        val row = LinearLayout(this).apply { gravity = Gravity.CENTER; setPadding(0, dp(16), 0, 0) }
        fun shortcut(title: String, open: () -> Unit) = row.addView(label(title, 15f, palette.accent).apply {
            gravity = Gravity.CENTER; setOnClickListener { open() }
        }, LinearLayout.LayoutParams(0, dp(40), 1f))
        shortcut("日期") { openDates() }
        shortcut("图片与视频") { openMedia() }
        if (convType == 2) shortcut("群成员") { openMembers() }
        shortcuts.addView(row)
        page.addView(shortcuts, -1, -2)
        statusText = label("", 14f, palette.secondary).apply { gravity = Gravity.CENTER; setPadding(dp(16), dp(24), dp(16), dp(24)); visibility = View.GONE }
        page.addView(statusText, -1, -2)
        resultAdapter = ResultAdapter()
        val list = RecyclerView(this).apply {
            id = R.id.rv_search_result
            layoutManager = LinearLayoutManager(this@ImChatSearchActivity); adapter = resultAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    val lm = rv.layoutManager as LinearLayoutManager
                    if (dy > 0 && lm.findLastVisibleItemPosition() >= results.size - 4 && hasMore && !loading) performSearch(false)
                }
            })
        }
        page.addView(list, LinearLayout.LayoutParams(-1, 0, 1f))
        return page
    }

    private fun show(page: View) {
        if (page.parent == null) content.addView(page, -1, -1)
        for (index in 0 until content.childCount) content.getChildAt(index).let { it.visibility = if (it === page) View.VISIBLE else View.GONE }
        currentPage = page
    }

    /** 关闭当前子页面（日期、媒体、成员、大图、视频），回到搜索页。 */
    private fun closePage(page: View, back: View = searchPage) {
        content.removeView(page)
        show(back)
    }

    override fun onBackPressed() {
        val page = currentPage
        when {
            page == null || page === searchPage -> super.onBackPressed()
            page.tag is View -> closePage(page, page.tag as View)
            else -> {
                if (mediaMode) { mediaMode = false; mediaAdapter = null; performSearch(true) }
                closePage(page)
            }
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun finishWithSeq(seq: Long) {
        if (seq <= 0) return
        setResult(RESULT_OK, Intent().putExtra("jump_seq", seq))
        finish()
    }

    private fun senderName(id: String) = names[id]?.takeIf(String::isNotBlank) ?: id

    /** 按当前条件（文字、发送人、图片与视频）搜索；reset 时从最新一页重新开始。 */
    fun performSearch(reset: Boolean) {
        if (reset) {
            searchGeneration++
            results.clear(); mediaEntries.clear(); nextBefore = 0; hasMore = false; loading = false
            resultAdapter.notifyDataSetChanged(); mediaAdapter?.notifyDataSetChanged()
        }
        if (loading) return
        val filtering = mediaMode || query.isNotEmpty() || senderId != null
        shortcuts.visibility = if (filtering) View.GONE else View.VISIBLE
        if (!filtering) { statusText.visibility = View.GONE; return }
        loading = true
        val generation = searchGeneration
        if (results.isEmpty()) status("正在搜索…", null)
        HpIm.searchHistory(convType, target, query = if (mediaMode) "" else query,
            msgTypes = if (mediaMode) listOf("image", "video") else emptyList(),
            senderId = senderId, beforeSeq = nextBefore, limit = if (mediaMode) 60 else 30,
            isCurrent = { generation == searchGeneration && !isFinishing },
            result = object : HpIm.Result {
                override fun done(value: Any?, error: String?) {
                    if (generation != searchGeneration || isFinishing) return
                    loading = false
                    val json = value as? JSONObject
                    if (json == null) {
                        status((error ?: "搜索失败") + "，点击重试", DoneFirstPageAction(this@ImChatSearchActivity))
                        return
                    }
                    json.optJSONObject("profiles")?.let { profiles ->
                        profiles.keys().forEach { id -> profiles.optJSONObject(id)?.optString("nickname")?.takeIf(String::isNotBlank)?.let { names[id] = it } }
                    }
                    val items = json.optJSONArray("items") ?: JSONArray()
                    val page = (0 until items.length()).mapNotNull { items.optJSONObject(it)?.let(::HpMessage) }
                    results.addAll(page)
                    hasMore = json.optBoolean("hasMore") && page.isNotEmpty()
                    nextBefore = json.optLong("nextBeforeSeq")
                    if (mediaMode) {
                        var month = mediaEntries.lastOrNull { it.title != null }?.title
                        page.forEach { msg ->
                            val title = ImChatSearchHelpers.monthTitle(msg.msgTime)
                            if (title != month) { mediaEntries.add(MediaEntry(title, null)); month = title }
                            mediaEntries.add(MediaEntry(null, msg))
                        }
                        mediaAdapter?.notifyDataSetChanged()
                    } else {
                        resultAdapter.notifyDataSetChanged()
                    }
                    when {
                        results.isNotEmpty() -> status("", null)
                        json.optBoolean("historyEmpty") -> status("暂无聊天记录", null)
                        else -> status(if (mediaMode) "暂无图片与视频" else "没有找到相关记录", null)
                    }
                }
            })
    }

    private fun status(text: String, retry: (() -> Unit)?) {
        val view = if (mediaMode) (currentPage?.findViewWithTag<TextView>("status") ?: statusText) else statusText
        view.text = text
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        view.setOnClickListener(if (retry == null) null else View.OnClickListener { retry() })
    }

    /** 搜索结果行：发送人、时间，以及高亮了关键词的内容摘要。 */
    private inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = results.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LinearLayout(this@ImChatSearchActivity).apply {
                orientation = LinearLayout.VERTICAL; setBackgroundColor(palette.surface)
                setPadding(dp(16), dp(10), dp(16), dp(10))
                layoutParams = RecyclerView.LayoutParams(-1, -2)
                val head = LinearLayout(context)
                head.addView(label("", 13f, palette.secondary), LinearLayout.LayoutParams(0, -2, 1f))
                head.addView(label("", 12f, palette.secondary))
                addView(head)
                addView(label("", 15f, palette.ink).apply { maxLines = 2; ellipsize = TextUtils.TruncateAt.END; setPadding(0, dp(6), 0, 0) })
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val msg = results[position]
            val row = holder.itemView as LinearLayout
            val head = row.getChildAt(0) as LinearLayout
            (head.getChildAt(0) as TextView).text = senderName(msg.from)
            (head.getChildAt(1) as TextView).text = ImPresentation.date(msg.msgTime, false)
            val snippet = ImChatSearchHelpers.centeredSnippet(HpIm.searchSnippet(msg, query), query)
            (row.getChildAt(1) as TextView).text = ImChatSearchHelpers.highlight(snippet, query, palette.accent)
            row.setOnClickListener { finishWithSeq(msg.seq) }
        }
    }

    private fun subPage(title: String): LinearLayout = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL; setBackgroundColor(palette.background)
        addView(label(title, 15f, palette.ink).apply {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL); setPadding(dp(16), dp(12), dp(16), dp(8))
        }, -1, -2)
    }

    /** 日期页：有聊天记录的日子可点，点击定位到当天第一条消息。 */
    private fun openDates() {
        val page = subPage("按日期查找")
        val summary = label("正在加载聊天日期…", 13f, palette.secondary).apply { setPadding(dp(16), 0, dp(16), dp(8)) }
        page.addView(summary, -1, -2)
        val week = LinearLayout(this)
        listOf("日", "一", "二", "三", "四", "五", "六").forEach { week.addView(label(it, 12f, palette.secondary).apply { gravity = Gravity.CENTER }, LinearLayout.LayoutParams(0, dp(24), 1f)) }
        page.addView(week, -1, -2)
        val cells = mutableListOf<CalendarCell>()
        val adapter = CalendarAdapter(cells, this)
        val glm = GridLayoutManager(this, 7).apply { spanSizeLookup = CalendarSpanSizeLookup(cells) }
        val grid = RecyclerView(this).apply { id = R.id.rv_calendar; layoutManager = glm; this.adapter = adapter }
        page.addView(grid, LinearLayout.LayoutParams(-1, 0, 1f))
        val more = label("", 14f, palette.accent).apply { gravity = Gravity.CENTER; visibility = View.GONE }
        page.addView(more, -1, dp(44))
        show(page)
        val listener = CalendarClickListener(Ref.BooleanRef(), summary, this, page, more, cells, adapter, glm, grid)
        more.setOnClickListener(listener)
        listener.onClick(null)
    }

    /** 图片与视频页：按月分组的网格，滚动到底部时加载更早的一页。 */
    private fun openMedia() {
        val page = subPage("图片与视频")
        page.addView(label("", 14f, palette.secondary).apply { tag = "status"; gravity = Gravity.CENTER; setPadding(0, dp(24), 0, dp(24)); visibility = View.GONE }, -1, -2)
        val adapter = MediaAdapter()
        val glm = GridLayoutManager(this, 4)
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (mediaEntries.getOrNull(position)?.title != null) 4 else 1
        }
        val grid = RecyclerView(this).apply { id = R.id.rv_media; layoutManager = glm; this.adapter = adapter; addOnScrollListener(LoadMoreScrollListener(glm, this@ImChatSearchActivity)) }
        page.addView(grid, LinearLayout.LayoutParams(-1, 0, 1f))
        mediaAdapter = adapter
        mediaMode = true
        show(page)
        performSearch(true)
    }

    private inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = mediaEntries.size
        override fun getItemViewType(position: Int) = if (mediaEntries[position].title != null) 1 else 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) return MediaGridTextHolder(label("", 14f, palette.ink).apply {
                layoutParams = RecyclerView.LayoutParams(-1, dp(36)); gravity = Gravity.CENTER_VERTICAL; setPadding(dp(12), 0, 0, 0)
            })
            val size = resources.displayMetrics.widthPixels / 4
            val frame = FrameLayout(this@ImChatSearchActivity).apply { layoutParams = RecyclerView.LayoutParams(-1, size); setPadding(1, 1, 1, 1) }
            frame.addView(ImageView(this@ImChatSearchActivity).apply { scaleType = ImageView.ScaleType.CENTER_CROP; setBackgroundColor(palette.system) }, -1, -1)
            frame.addView(label("", 11f, Color.WHITE).apply { setShadowLayer(2f, 0f, 0f, Color.BLACK); setPadding(dp(4), 0, dp(4), dp(2)) },
                FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.END))
            return MediaGridFrameHolder(frame)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = mediaEntries[position]
            if (entry.title != null) { (holder.itemView as TextView).text = entry.title; return }
            val msg = entry.msg ?: return
            val frame = holder.itemView as FrameLayout
            val image = frame.getChildAt(0) as ImageView
            val video = msg.kind == "video"
            (frame.getChildAt(1) as TextView).text = if (video) "▶ " + ImPresentation.clock(msg.body.optInt("duration")) else ""
            Glide.with(this@ImChatSearchActivity).load(HpIm.mediaURL(msg.body.optString(if (video) "cover" else "url").ifEmpty { msg.body.optString("url") })).into(image)
            frame.setOnClickListener { if (video) openVideo(msg) else openPhotos(msg, image) }
        }
    }

    /** 大图浏览：左右滑动切换，单击显示/隐藏上下栏，底部可定位到聊天位置。 */
    private fun openPhotos(msg: HpMessage, from: ImageView) {
        val back = currentPage ?: searchPage
        val photos = mediaEntries.mapNotNull { it.msg }.filter { it.kind == "image" }
        val start = photos.indexOf(msg).coerceAtLeast(0)
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK); tag = back }
        val topHud = FrameLayout(this).apply { setBackgroundColor(Color.argb(110, 0, 0, 0)) }
        val bottomHud = FrameLayout(this).apply { setBackgroundColor(Color.argb(110, 0, 0, 0)) }
        val title = label("", 15f, Color.WHITE).apply { gravity = Gravity.CENTER }
        topHud.addView(title, FrameLayout.LayoutParams(-1, dp(48)))
        topHud.addView(ImageView(this).apply {
            setImageResource(R.drawable.hpim_back); setColorFilter(Color.WHITE); scaleType = ImageView.ScaleType.CENTER
            setOnClickListener { closePage(root, back) }
        }, FrameLayout.LayoutParams(dp(48), dp(48)))
        val pager = ViewPager2(this)
        pager.adapter = PhotoPagerAdapter(photos, this, Ref.BooleanRef().apply { element = true }, topHud, bottomHud, from.drawable, start)
        pager.setCurrentItem(start, false)
        pager.registerOnPageChangeCallback(PhotoPageChangeCallback(photos, title))
        openPhotoPagerUpdateHeader(photos, title, start)
        bottomHud.addView(label("定位到聊天位置", 15f, Color.WHITE).apply {
            gravity = Gravity.CENTER; setOnClickListener { photos.getOrNull(pager.currentItem)?.let { finishWithSeq(it.seq) } }
        }, FrameLayout.LayoutParams(-1, dp(48)))
        root.addView(pager, -1, -1)
        root.addView(topHud, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))
        root.addView(bottomHud, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        show(root)
    }

    /** 视频播放：播放/暂停、进度条拖动，底部可定位到聊天位置。 */
    private fun openVideo(msg: HpMessage) {
        val back = currentPage ?: searchPage
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK); tag = back }
        val video = VideoView(this)
        root.addView(video, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
        val bar = LinearLayout(this).apply { gravity = Gravity.CENTER_VERTICAL; setPadding(dp(12), 0, dp(12), 0); setBackgroundColor(Color.argb(110, 0, 0, 0)) }
        val play = label("暂停", 14f, Color.WHITE)
        val seek = SeekBar(this).apply { max = 1000 }
        val time = label("0:00 / 0:00", 12f, Color.WHITE)
        val tracking = Ref.BooleanRef()
        seek.setOnSeekBarChangeListener(VideoSeekListener(video, time, tracking))
        play.setOnClickListener { if (video.isPlaying) { video.pause(); play.text = "播放" } else { video.start(); play.text = "暂停" } }
        bar.addView(play, LinearLayout.LayoutParams(-2, dp(44)))
        bar.addView(seek, LinearLayout.LayoutParams(0, -2, 1f))
        bar.addView(time)
        val locate = label("定位到聊天位置", 14f, Color.WHITE).apply { gravity = Gravity.CENTER; setOnClickListener { finishWithSeq(msg.seq) } }
        val bottom = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(bar, -1, -2); addView(locate, -1, dp(44)) }
        root.addView(bottom, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        root.addView(ImageView(this).apply {
            setImageResource(R.drawable.hpim_back); setColorFilter(Color.WHITE); scaleType = ImageView.ScaleType.CENTER
            setOnClickListener { video.stopPlayback(); closePage(root, back) }
        }, FrameLayout.LayoutParams(dp(48), dp(48)))
        show(root)
        video.setVideoURI(Uri.parse(HpIm.mediaURL(msg.body.optString("url"))))
        video.setOnPreparedListener { video.start() }
        handler.post(VideoTickRunnable(this, root, video, tracking, seek, time))
    }

    /** 群成员页：搜索群昵称，选中后只看此人发的消息。 */
    private fun openMembers() {
        val page = subPage("按群成员查找")
        val input = EditText(this).apply {
            hint = "搜索群成员"; textSize = 15f; setSingleLine(); setTextColor(palette.ink); setHintTextColor(palette.secondary)
            background = ImPalette.pill(context, palette.input, 18); setPadding(dp(12), 0, dp(12), 0)
        }
        page.addView(input, LinearLayout.LayoutParams(-1, dp(36)).apply { setMargins(dp(16), 0, dp(16), dp(8)) })
        val statusMsg = label("", 14f, palette.secondary).apply { gravity = Gravity.CENTER; setPadding(0, dp(16), 0, dp(16)); visibility = View.GONE }
        page.addView(statusMsg, -1, -2)
        val rows = mutableListOf<MemberRow>()
        val memberAdapter = MemberAdapter(rows, this) { row ->
            senderId = row.id
            names[row.id] = row.name
            filterBar.text = "只看 ${row.name} 的消息（点击取消）"
            filterBar.visibility = View.VISIBLE
            closePage(page)
            performSearch(true)
        }
        val memberLoading = Ref.BooleanRef()
        val memberGeneration = Ref.LongRef()
        val memberTerm = Ref.ObjectRef<String>().apply { element = "" }
        val nextAfterUser = Ref.ObjectRef<String?>()
        val memberHasMore = Ref.BooleanRef()
        val memberDebounce = Ref.ObjectRef<Runnable?>()
        val list = RecyclerView(this).apply {
            id = R.id.rv_members; layoutManager = LinearLayoutManager(this@ImChatSearchActivity); adapter = memberAdapter
            addOnScrollListener(MemberScrollListener(rows, memberHasMore, memberLoading, this@ImChatSearchActivity, page, memberGeneration, statusMsg, memberTerm, nextAfterUser, memberAdapter))
        }
        page.addView(list, LinearLayout.LayoutParams(-1, 0, 1f))
        input.addTextChangedListener(MemberSearchWatcher(memberTerm, memberGeneration, memberLoading, memberDebounce, this, page, rows, statusMsg, nextAfterUser, memberHasMore, memberAdapter))
        page.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) = MemberDebounceCanceler(memberDebounce, this@ImChatSearchActivity)()
        })
        show(page)
        fetchMembers(page, memberLoading, memberGeneration, rows, statusMsg, memberTerm, nextAfterUser, memberHasMore, memberAdapter, reset = true)
    }

    /** 读一页群成员（group/info，按 afterUser 翻页）；过期的回复（已换页或换了搜索词）丢弃。 */
    fun fetchMembers(
        page: LinearLayout, memberLoading: Ref.BooleanRef, memberGeneration: Ref.LongRef, rows: MutableList<MemberRow>,
        statusMsg: TextView, memberTerm: Ref.ObjectRef<String>, nextAfterUser: Ref.ObjectRef<String?>,
        memberHasMore: Ref.BooleanRef, memberAdapter: MemberAdapter, reset: Boolean,
    ) {
        val generation = memberGeneration.element
        memberLoading.element = true
        val args = HpIm.fields("target", target, "query", memberTerm.element)
        nextAfterUser.element?.takeIf { !reset }?.let { args.put("afterUser", it) }
        if (reset && rows.isEmpty()) { statusMsg.text = "正在加载…"; statusMsg.visibility = View.VISIBLE }
        HpIm.request("group/info", args, object : HpIm.Result {
            override fun done(value: Any?, error: String?) {
                if (currentPage !== page || generation != memberGeneration.element) return
                memberLoading.element = false
                val json = value as? JSONObject
                if (json == null) {
                    statusMsg.text = error ?: "读取成员失败"; statusMsg.visibility = View.VISIBLE
                    return
                }
                val items = json.optJSONArray("members") ?: JSONArray()
                val page = (0 until items.length()).mapNotNull { items.optJSONObject(it) }.map {
                    val id = it.optString("userId")
                    MemberRow(id, it.optString("nickname").ifBlank { id }, it.optInt("memberType"), it.optString("portrait"))
                }
                if (reset) rows.clear()
                rows.addAll(page)
                nextAfterUser.element = page.lastOrNull()?.id ?: nextAfterUser.element
                memberHasMore.element = json.optBoolean("hasMore") && page.isNotEmpty()
                statusMsg.text = if (rows.isEmpty()) "没有找到成员" else ""
                statusMsg.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
                memberAdapter.notifyDataSetChanged()
            }
        })
    }

    /** 可双指缩放、双击放大的图片；单击交给 [setOnSingleTap] 的回调。 */
    class ZoomableImageView(context: Context) : ImageView(context) {
        private val zoom = Matrix()
        private var scale = 1f
        private var singleTap: (() -> Unit)? = null
        private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val next = (scale * detector.scaleFactor).coerceIn(1f, 4f)
                zoom.postScale(next / scale, next / scale, detector.focusX, detector.focusY)
                scale = next
                apply(); return true
            }
        })
        private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean { singleTap?.invoke(); return true }
            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (scale > 1f) resetZoom() else { zoom.postScale(2f, 2f, e.x, e.y); scale = 2f; apply() }
                return true
            }
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
                if (scale <= 1f) return false
                zoom.postTranslate(-dx, -dy); apply(); return true
            }
        })

        init { scaleType = ScaleType.FIT_CENTER }

        fun setOnSingleTap(callback: () -> Unit) { singleTap = callback }

        fun resetZoom() {
            zoom.reset(); scale = 1f
            scaleType = ScaleType.FIT_CENTER
        }

        private fun apply() {
            // 缩放时改用矩阵绘制：以 FIT_CENTER 的位置为起点叠加手势
            if (scaleType != ScaleType.MATRIX) {
                val base = Matrix(imageMatrix); base.postConcat(zoom); zoom.set(base)
                scaleType = ScaleType.MATRIX
            }
            imageMatrix = zoom
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            scaler.onTouchEvent(event)
            gestures.onTouchEvent(event)
            // 放大后拦住父级（ViewPager2）的横向滑动
            parent?.requestDisallowInterceptTouchEvent(scale > 1f)
            return true
        }
    }

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int, convType: Int, conversationId: String, title: String, members: Map<String, JSONObject>?) {
            val intent = Intent(activity, ImChatSearchActivity::class.java)
                .putExtra("convType", convType).putExtra("target", conversationId).putExtra("title", title)
            if (members != null) intent.putExtra("members", JSONObject(members as Map<*, *>).toString())
            activity.startActivityForResult(intent, requestCode)
        }

        /** 日期页“查找更早日期 / 重试”：再次读取有聊天记录的日期。 */
        @JvmStatic
        fun onCalendarClick(
            loadingDates: Ref.BooleanRef, summary: TextView, activity: ImChatSearchActivity, page: LinearLayout, dateAction: TextView,
            cells: List<CalendarCell>, adapter: CalendarAdapter, glm: GridLayoutManager, grid: RecyclerView, view: View?,
        ) {
            if (loadingDates.element) return
            loadingDates.element = true
            dateAction.isEnabled = false
            dateAction.text = "正在查找…"
            HpIm.searchDates(activity.convType, activity.target,
                LoadDatesCallback(activity, page, loadingDates, dateAction, summary, cells as MutableList<CalendarCell>, adapter, glm, grid))
        }

        /** 大图页顶栏：第几张 / 共几张，以及这张图的发送时间。 */
        @JvmStatic
        fun openPhotoPagerUpdateHeader(photos: List<HpMessage>, topTitle: TextView, position: Int) {
            val msg = photos.getOrNull(position) ?: return
            topTitle.text = "${position + 1} / ${photos.size}  " + ImPresentation.date(msg.msgTime, false)
        }
    }
}
