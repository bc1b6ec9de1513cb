/*
 * Lets the user search courts by name in pages, shows courts picked earlier, and returns the
 * chosen court to the caller. getCourtInfo sends the trimmed key, currentPage and PAGE_SIZE to
 * SelectCourtViewModel, and the selectCourtLiveData observer either replaces or extends mAdapter's
 * list and works out totalPage. currentPage, totalPage and isLoadMore are shared between the
 * refresh, load-more and search listeners and that observer. History is read from EtmsDatabase on
 * a background thread and shown through selectCourtViewData. Picking a court from either list
 * saves it to the database and finishes with RESULT_OK.
 */
package com.solranix.internetkt.ui.select_court

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bosphere.filelogger.FL
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solranix.baselibrary.ui.BaseActivity
import com.solranix.kt.utils.RecyclerViewItemDecoration
import com.solranix.baselibrary.utils.LogUtil
import com.solranix.baselibrary.utils.ToastUtil
import com.solranix.baselibrary.utils.dp2px
import com.solranix.internetkt.R
import com.solranix.internetkt.databinding.KtActivitySelectCourtBinding
import com.solranix.internetkt.sql.EtmsDatabase
import com.solranix.kt.bean.BodySelectCourt
import com.solranix.kt.bean.EtmsConfig
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.io.Serializable
import okhttp3.MediaType
import okhttp3.RequestBody

@Route(path = "/ui/kt_select_court")
class SelectCourtActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key under which goToLogin returns the chosen EtmsConfig.
         */
        const val COURT_INFO = "case_info"
        const val TAG = "SelectCourtActivity"
        /**
         * Sent as pagesize and used as the divisor when totalPage is computed.
         */
        const val PAGE_SIZE = 10
    }

    private lateinit var binding: KtActivitySelectCourtBinding
    private lateinit var viewModel: SelectCourtViewModel

    /**
     * Assigned inside the history-loading thread in initData; the footer click and goToLogin read
     * it.
     */
    private lateinit var etmsDatabase: EtmsDatabase

    private val gson = Gson()

    /**
     * One-based page asked for next; every new search, refresh or key change resets it to 1.
     */
    private var currentPage = 1
    private var totalPage = 0
    /**
     * Tells the results observer to append rather than replace; the observer clears it after one
     * reply or a failure.
     */
    private var isLoadMore = false
    override fun initBinding(): View {
        binding = KtActivitySelectCourtBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initAndroidBar() {
        ImmersionBar.with(this)
            .apply {
                statusBarView(binding.statusBar).transparentStatusBar()
                statusBarDarkFont(false)
                flymeOSStatusBarFontColor(R.color.white)
                navigationBarDarkIcon(false)
                transparentNavigationBar()
                init()
            }
    }

    override fun initView() {
        super.initView()

        binding.ivBack.setOnClickListener {
            hideSoftInput()
            finish()
        }
        // Unlike typing, this search shows the loading dialog, because isFromEdit stays false.
        binding.ivSearch.setOnClickListener {
            currentPage = 1
            getCourtInfo()

            hideSoftInput()
        }

        initSearchRv()
        initHistoryRv()
    }

    override fun initData() {
        super.initData()
        viewModel = SelectCourtViewModel()
        // Both branches reload historyAdapter; only the layout's visibility depends on non-empty
        // history and key focus.
        viewModel.selectCourtViewData.observe(this) { selectCourtViewData ->
            if (selectCourtViewData.historyList.isNotEmpty() && binding.etKey.isFocused) {
                binding.historyLayout.visibility = View.VISIBLE
                historyAdapter.setNewInstance(selectCourtViewData.historyList)
                historyAdapter.notifyDataSetChanged()
            } else {
                binding.historyLayout.visibility = View.GONE
                historyAdapter.setNewInstance(selectCourtViewData.historyList)
                historyAdapter.notifyDataSetChanged()
            }
        }
        viewModel.selectCourtLiveData.observe(this) {
            closeLoadingDialog()
            // On failure both refresh indicators are stopped and isLoadMore is cleared, so the
            // next reply replaces the list.
            if (!it.isSuccess) {
                isLoadMore = false
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                ToastUtil.showShort(mContext, it.msg)
                FL.e(TAG, "获取法院列表失败：${it.msg}")
                return@observe
            }
            // Throws ClassCastException unless the body is a BodySelectCourt whose result is a
            // list of EtmsConfig.
            val result = (it.body as BodySelectCourt).result as MutableList<EtmsConfig>
            // A page-1 request replaces the list, while a load-more reply is added after the rows
            // already there.
            if (!isLoadMore) {
                mAdapter.data.clear()
                mAdapter.notifyDataSetChanged()
            } else {
                isLoadMore = false
            }
            mAdapter.addData(result)
            // Example: 25 courts give (25 + 9) / 10 = 3 pages; load-more stays on while pages remain.
            totalPage = ((it.body as BodySelectCourt).resultcount + PAGE_SIZE - 1) / PAGE_SIZE
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // With currentPage 3 and totalPage 3, no more data is flagged; a resultcount of 0
            // gives totalPage 0, so page 1 is flagged too.
            binding.refreshLayout.setNoMoreData(currentPage >= totalPage)
        }
        // Load the saved court history from the local database
        Thread {
            etmsDatabase = EtmsDatabase.getInstance(mContext)
            val history = etmsDatabase.etmsConfigDao.find()
            // This needs selectCourtViewData to already hold a value, or the `!!` throws. The
            // history is appended on the main thread and the value is re-set so the observer
            // sees it.
            runOnUiThread {
                viewModel.selectCourtViewData.value!!.historyList.addAll(history)
                viewModel.selectCourtViewData.value = viewModel.selectCourtViewData.value
            }
        }.start()

        getCourtInfo()
    }


    private fun initSearchRv() {
        binding.listView.adapter = mAdapter
        binding.listView.layoutManager = LinearLayoutManager(this)

        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout? ->
            currentPage = 1
            getCourtInfo()
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
            if (++currentPage <= totalPage) {
                isLoadMore = true
                getCourtInfo()
            }
        }
        editTextViews.add(binding.etKey)

        // History shows only while the key field has focus, history exists and the key is empty.
        binding.etKey.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->

            if (hasFocus && historyAdapter.data.isNotEmpty() && binding.etKey.text.toString().isEmpty()) {
                binding.historyLayout.visibility = View.VISIBLE
            } else {
                binding.historyLayout.visibility = View.GONE
            }
        }

        binding.etKey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // History is hidden while a search key is entered
                val isKeyInvisible = s.toString().trim { it <= ' ' }.isNotEmpty()
                if (isKeyInvisible) {
                    binding.historyLayout.visibility = View.GONE
                } else {
                    if (historyAdapter.data.isNotEmpty()) {
                        binding.historyLayout.visibility = View.VISIBLE
                    }

                }
                // Each edit restarts at page 1 without the loading dialog.
                currentPage = 1
                getCourtInfo(true)
            }
        })

        binding.etKey.setOnEditorActionListener { v, actionId, event ->
            LogUtil.e(TAG, "actionId:$actionId")
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentPage = 1
                getCourtInfo(true)

                hideSoftInput()
            }
            // Returning false lets the editor's default action handling still run.
            false
        }
    }
    /**
     * Adapter for server search results; getCourtInfo's replies fill it.
     */
    private val mAdapter: BaseQuickAdapter<EtmsConfig, BaseViewHolder> =
        object : BaseQuickAdapter<EtmsConfig, BaseViewHolder>(R.layout.kt_court_item) {
            override fun convert(holder: BaseViewHolder, item: EtmsConfig) {
                val view = holder.getView<LinearLayout>(R.id.ll_all)
                holder.setText(R.id.curt_name, item.courtName)
                // Extra bottom margin only for the last item
                if (holder.adapterPosition == data.size - 1) {
                    (view.layoutParams as RecyclerView.LayoutParams).bottomMargin =
                        dp2px(15.0F, mContext)
                } else {
                    (view.layoutParams as RecyclerView.LayoutParams).bottomMargin =
                        dp2px(0.0F, mContext)
                }
            }
        }
    /**
     * Adapter for saved history rows; its data comes from selectCourtViewData.historyList.
     */
    private val historyAdapter = object : BaseQuickAdapter<EtmsConfig, BaseViewHolder>(R.layout.kt_court_item) {
        override fun convert(holder: BaseViewHolder, item: EtmsConfig) {
            holder.setText(R.id.curt_name, item.courtName)
        }
    }


    private fun initHistoryRv() {
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = historyAdapter
        binding.rvHistory.addItemDecoration(
            RecyclerViewItemDecoration(
                this, 1
            )
        )
        // The footer is inflated without a parent and attached to historyAdapter below.
        val footerView = layoutInflater.inflate(R.layout.item_count_history, null)
        exceptView.add(footerView)
        exceptView.add(binding.rvHistory)
        historyAdapter.setFooterView(footerView)
        historyAdapter.footerViewAsFlow = false
        // Footer clears the history list and the stored history
        footerView.setOnClickListener {
            // Clearing the shared list and posting it makes the first observer hide the history
            // layout; the stored rows are cleared off the main thread.
            viewModel.selectCourtViewData.value!!.historyList.clear()

            viewModel.selectCourtViewData.postValue(viewModel.selectCourtViewData.value)
            Thread {
                etmsDatabase.etmsConfigDao.clear()
            }.start()
        }
        // The guard drops any position outside the adapter's data list.
        historyAdapter.setOnItemClickListener { adapter, _, position ->
            if (position < adapter.data.size) {
                goToLogin(adapter.getItem(position) as EtmsConfig)
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->

            if (position < adapter.data.size) {
                goToLogin(adapter.getItem(position) as EtmsConfig)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        hideSoftInput()
    }

    /**
     * Saves the chosen court to history in the background, then returns it at once without waiting
     * for the insert.
     */
    private fun goToLogin(selectCourtInfo: EtmsConfig) {
        Thread {
            etmsDatabase.etmsConfigDao.insert(selectCourtInfo)
        }.start()

        val intent = Intent()
        // The cast picks the Serializable putExtra overload and throws if EtmsConfig does not
        // implement Serializable.
        intent.putExtra(COURT_INFO, selectCourtInfo as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * isFromEdit is true for typing and the keyboard search action, which skip the loading dialog.
     */
    fun getCourtInfo(isFromEdit: Boolean = false) {
        if (!isFromEdit) {
            showLoadingDialog("")
        }
        val params = ParamsSelectCourtBean()
        params.courtName = binding.etKey.text.toString().trim()
        params.pagenum = currentPage
        params.pagesize = PAGE_SIZE
        // OkHttp 3's create(MediaType, String) sends the Gson JSON of params as the request body.
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            gson.toJson(params)
        )
        viewModel.getCourtList(body)
    }

}
