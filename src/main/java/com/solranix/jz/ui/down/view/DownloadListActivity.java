/*
 * Lists the current user's case files from the ImageLoadBean table, grouped by case number into
 * two lists: cases with files still to fetch and cases with files already fetched. A case can sit
 * in both lists while it is partly done. clickStatus, reached through the adapter's
 * ClickInterface, queues a pending case's unfinished files for sequential download through
 * FileDownloader. Each completed file marks its row loaded, moves it into the finished list and
 * updates both counters. A long press records which list and row was chosen, and confirmDeleteItem
 * later acts on that record; returning from the catalog screen with request code 1000 rebuilds
 * both lists from the database.
 */
package com.solranix.jz.ui.down.view;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.utils.Logger;
import com.solranix.common.utils.SPUtil;
import com.solranix.common.utils.ToastUtil;
import com.solranix.jz.R;
import com.solranix.jz.dialog.PopuWindowShowDialog;
import com.solranix.jz.greendao.DBManager;
import com.solranix.jz.ui.down.adapter.DownLoadListAdapter;
import com.solranix.jz.ui.down.bean.CaseCatalogBeanDao;
import com.solranix.jz.ui.down.bean.DownListBean;
import com.solranix.jz.ui.down.bean.ImageLoadBean;
import com.solranix.jz.ui.down.bean.ImageLoadBeanDao;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Route(path = "/jz/down/list")
public class DownloadListActivity extends BaseActivity implements DownLoadListAdapter.ClickInterface {
    private ListView loadingListView, completeListView;
    private TextView tvLoad, tvComplete;
    List<ImageLoadBean> imageLoadBeans;
    /**
     * Each download task writes to this directory plus the row's file name, which is what
     * singleTaskFinish matches on.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/shuozhou/file/";
    private FileDownloadListener listener;
    private DownLoadListAdapter adapter, finishAdapter;
    private List<DownListBean> downList = new ArrayList<>();
    private List<DownListBean> completeList = new ArrayList<>();
    /**
     * True when deletePos indexes downList, false when it indexes completeList; confirmDeleteItem
     * branches on it.
     */
    private boolean longPressFlag;
    /**
     * currentDownPosition is the downList index of the case whose tasks are queued, and completion
     * callbacks resolve rows through it. deletePos is set by a long press and reset to -1 after
     * the confirmation is handled.
     */
    private int currentDownPosition, deletePos;
    FileDownloadQueueSet queueSet;

    /**
     * Holds the queued case's tasks that have not yet completed; once it is empty, the whole batch
     * has finished.
     */
    List<BaseDownloadTask> tasks = new ArrayList<>();
    private String caseNo = "";

    private ImageLoadBeanDao imageLoadBeanDao;
    private CaseCatalogBeanDao caseCatalogBeanDao;

    @Override
    protected int layoutId() {
        return R.layout.activity_down_paper_case_list;
    }

    @Override
    protected void setViews() {
        setTitle(getResources().getString(R.string.download_list));
        // Setup has to run before any FileDownloader.getImpl() call or queue set below.
        FileDownloader.setup(this);
        initView();
        initData();
        initListener();
        // Built after initListener, because the queue set takes the listener as it is at this
        // moment; a null listener would leave the queue without callbacks.
        queueSet = new FileDownloadQueueSet(listener);
        tvLoad.setText(String.format(Locale.CANADA, "正在下载（%d)", downList.size()));
        tvComplete.setText(String.format(Locale.CHINA, "下载完成（%d)", completeList.size()));
        if (downList.size() == 0) {
            tvLoad.setVisibility(View.GONE);
        }
        if (completeList.size() == 0) {
            tvComplete.setVisibility(View.GONE);
        }
        adapter = new DownLoadListAdapter(this, downList, this);
        finishAdapter = new DownLoadListAdapter(this, completeList, this);
        loadingListView.setAdapter(adapter);
        completeListView.setAdapter(finishAdapter);
        // When the screen is opened with a caseNo extra, the first pending case (index 0, not
        // necessarily the case named by caseNo) starts downloading at once.
        if (caseNo != null && !"".equals(caseNo) && downList.size() > 0) {
            clickStatus(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service is bound on every resume, but onDestroy unbinds only if it is still
        // connected.
        FileDownloader.getImpl().bindService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().unBindService();
        }
    }

    private void initData() {
        imageLoadBeanDao = DBManager.getInstance().getDaoSession().getImageLoadBeanDao();
        caseCatalogBeanDao = DBManager.getInstance().getDaoSession().getCaseCatalogBeanDao();
        Intent intent = getIntent();
        // This field is only checked for being non-empty in setViews; initDownLoadData's local
        // array of the same name shadows it.
        caseNo = intent.getStringExtra("caseNo");
        initDownLoadData();
    }

    private void initDownLoadData() {
        if (downList.size() > 0) {
            downList.clear();
        }
        if (completeList.size() > 0) {
            completeList.clear();
        }
        String userId = SPUtil.get(this, "userId", "").toString();
        // Loads every row of the user, in both download states; the local list shadows the
        // imageLoadBeans field.
        List<ImageLoadBean> imageLoadBeans = imageLoadBeanDao.queryBuilder().where(ImageLoadBeanDao.Properties.UserId.eq(userId)).list();
        StringBuilder caseNos = new StringBuilder();
        int size = imageLoadBeans.size();
        for (int i = 0; i < size; i++) {
            ImageLoadBean bean = imageLoadBeans.get(i);
            // Wrapping both sides in semicolons makes the check match whole case numbers only. For
            // example, with caseNos "A12;B2" the check tests ";A12;B2;" for ";A1;", which fails,
            // so A1 is still added. A duplicate in the last position leaves a trailing ";", which
            // split drops.
            if (!(";" + caseNos + ";").contains(";" + bean.getCaseNumber() + ";")) {
                if (i != size - 1) {
                    caseNos.append(bean.getCaseNumber()).append(";");
                } else {
                    caseNos.append(bean.getCaseNumber());
                }
            }
        }
        String[] caseNo = caseNos.toString().split(";");
        for (int i = 0, len = caseNo.length; i < len; i++) {
            List<ImageLoadBean> imageLoadBeanList = new ArrayList<>();
            List<ImageLoadBean> imageLoadBeanListFinish = new ArrayList<>();
            DownListBean downListBean = new DownListBean();
            DownListBean downListBeanFinish = new DownListBean();
            // Pending rows of this case, newest first, so index 0 supplies the court name.
            List<ImageLoadBean> list = imageLoadBeanDao.queryBuilder()
                    .where(ImageLoadBeanDao.Properties.CaseNumber.eq(caseNo[i]), ImageLoadBeanDao.Properties.LoadFlag.eq(false))
                    .orderDesc(ImageLoadBeanDao.Properties.CreateTime)
                    .list();
            if (list != null && list.size() > 0) {
                downListBean.setImageLoadList(list);
                downListBean.setLoadFlag(false);
                downListBean.setCaseName(caseNo[i]);
                downListBean.setCourtName(list.get(0).getCourtName());
                downListBean.setStatus(false);
                // restCount starts as the number of pending files; singleTaskFinish counts it down
                // by one per completed file.
                downListBean.setRestCount(list.size());
                downList.add(downListBean);
            }
            List<ImageLoadBean> listFinish = imageLoadBeanDao.queryBuilder()
                    .where(ImageLoadBeanDao.Properties.CaseNumber.eq(caseNo[i]), ImageLoadBeanDao.Properties.LoadFlag.eq(true))
                    .distinct()
                    .orderDesc(ImageLoadBeanDao.Properties.CreateTime)
                    .list();
            if (listFinish != null && listFinish.size() != 0) {
                downListBeanFinish.setImageLoadList(listFinish);
                downListBeanFinish.setLoadFlag(true);
                downListBeanFinish.setCaseName(caseNo[i]);
                downListBeanFinish.setCourtName(listFinish.get(0).getCourtName());
                downListBeanFinish.setStatus(true);
                // Rows in the finished list show as fully done; restCount here counts finished
                // files instead.
                downListBeanFinish.setPercent(100);
                downListBeanFinish.setRestCount(listFinish.size());
                completeList.add(downListBeanFinish);
            }
        }
        // Iterating backwards lets remove(i) shift only entries that have already been checked.
        for (int i = downList.size() - 1; i > -1; i--) {
            if (downList.get(i).getImageLoadList() == null || downList.get(i).getImageLoadList().size() == 0) {
                downList.remove(i);
            }
        }
        for (int i = completeList.size() - 1; i > -1; i--) {
            if (completeList.get(i).getImageLoadList() == null || completeList.get(i).getImageLoadList().size() == 0) {
                completeList.remove(i);
            }
        }
    }

    private void initView() {
        loadingListView = findViewById(R.id.list_view);
        completeListView = findViewById(R.id.list_view_complete);
        tvLoad = findViewById(R.id.tv_load);
        tvComplete = findViewById(R.id.tv_complete);
        loadingListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks that deletePos refers to the pending list.
                longPressFlag = true;
                deletePos = position;
                PopuWindowShowDialog.getInstance().showWindow(DownloadListActivity.this, getResources().getString(R.string.confirm_delete_case_loading), 20000);
                // Returning true consumes the long press so no click also fires.
                return true;
            }
        });
        completeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 1000 is what onActivityResult checks to rebuild the lists on
                // return.
                ARouter.getInstance().build("/jz/down/catalog").withString("caseNo", completeList.get(position).getCaseName()).withString("courtName", completeList.get(position).getCourtName()).navigation(DownloadListActivity.this, 1000);
            }
        });
        completeListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks that deletePos refers to the finished list.
                longPressFlag = false;
                deletePos = position;
                PopuWindowShowDialog.getInstance().showWindow(DownloadListActivity.this, getResources().getString(R.string.confirm_delete_case_loading), 20000);
                return true;
            }
        });
    }

    private void initListener() {
        // Only completed and error act; the other callbacks are empty, and progress callbacks are
        // also turned off in downFileRequest.
        listener = new FileDownloadLargeFileListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                Logger.e("文件信息 success ：", task.getTag() + "----" + task.getFilename() + " --- " + task.getPath() + "---url--" + task.getTargetFilePath());
                // Each completion shrinks the batch; the toast appears only after the last task of
                // the queued case finishes.
                tasks.remove(task);
                if (tasks.isEmpty()) {
                    ToastUtil.showShort(DownloadListActivity.this, "下载完成");
                }
                singleTaskFinish(task);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Logger.e("文件信息 error ：", task.getTag() + "----" + task.getFilename() + " --- " + task.getPath() + "---url--" + task.getTargetFilePath());
            }
        };
    }

    /**
     * Looks up the completed task's row inside the case at currentDownPosition, persists it as
     * loaded with its end time and local path, updates the pending list, and then passes the row
     * to changeFinishData. If no file name matches, a new empty ImageLoadBean is passed on.
     */
    private void singleTaskFinish(BaseDownloadTask task) {
        DownListBean downListBean = downList.get(currentDownPosition);
        imageLoadBeans = downListBean.getImageLoadList();
        ImageLoadBean imageLoadBean = new ImageLoadBean();
        for (int i = 0, len = imageLoadBeans.size(); i < len; i++) {
            // The task path was built from filePath plus this row's file name, so comparing file
            // names ties the task back to its row.
            if (task.getFilename().equals(imageLoadBeans.get(i).getFileName())) {
                imageLoadBean = imageLoadBeans.get(i);
                imageLoadBean.setLoadFlag(true);
                imageLoadBean.setEndTime(System.currentTimeMillis());
                imageLoadBean.setLocalUrl(task.getTargetFilePath());
                imageLoadBeanDao.update(imageLoadBean);
            }
        }

        if (downList.size() == 0) {
            tvLoad.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            // A restCount of 1 means this file was the case's last pending one. For example, with
            // 3 files the count goes 3 → 2 → 1, and on the third completion the case leaves the
            // list instead of being decremented.
            boolean caseFinished = downList.get(currentDownPosition).getRestCount() == 1;
            if (caseFinished) {
                downListBean.setLoadFlag(true);
                downList.remove(downListBean);
                // Hidden here and shown again just below if other pending cases remain.
                tvLoad.setVisibility(View.GONE);
            }
            if (downList.size() > 0) {
                tvLoad.setVisibility(View.VISIBLE);
                tvLoad.setText("正在下载（" + downList.size() + ")");
                // 案件已移出列表时, 该位置已是另一案件, 不再递减
                if (!caseFinished) {
                    downList.get(currentDownPosition).setRestCount(downList.get(currentDownPosition).getRestCount() - 1);
                }
            }
            adapter.update(downList);
        }
        // Runs in every branch, so the finished list gains the file even when the pending list was
        // already empty.
        changeFinishData(imageLoadBean);
    }

    /**
     * Appends the finished row to the completed entry with the same case number and bumps its
     * count. If no such entry exists, it creates a new entry holding just this row with a count of
     * 1.
     */
    private void changeFinishData(ImageLoadBean bean) {
        boolean ifExist = false;
        for (int i = 0, len = completeList.size(); i < len; i++) {
            if (completeList.get(i).getCaseName().equals(bean.getCaseNumber())) {
                completeList.get(i).getImageLoadList().add(bean);
                completeList.get(i).setRestCount(completeList.get(i).getRestCount() + 1);
                ifExist = true;
                break;
            }
        }
        if (!ifExist) {
            DownListBean downListBean = new DownListBean();
            downListBean.setCaseName(bean.getCaseNumber());
            downListBean.setCourtName(bean.getCourtName());
            downListBean.setLoadFlag(true);
            downListBean.setStatus(false);
            List<ImageLoadBean> imageLoadBeans = new ArrayList<>();
            imageLoadBeans.add(bean);
            downListBean.setImageLoadList(imageLoadBeans);
            downListBean.setRestCount(1);
            completeList.add(downListBean);
        }
        // After the add above the list is never empty, so the header is always shown with the new
        // count.
        if (completeList.size() > 0) {
            tvComplete.setVisibility(View.VISIBLE);
            tvComplete.setText("下载完成（" + completeList.size() + ")");
        }
        finishAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickStatus(int position) {
        DownListBean bean = downList.get(position);
        if (bean.isStatus()) {
            if (currentDownPosition == position) {
                // Only the active case has running tasks on the listener, so only it is paused
                // before the task data is cleared.
                FileDownloader.getImpl().pause(listener);
                FileDownloader.getImpl().clearAllTaskData();
            } else {
                FileDownloader.getImpl().clearAllTaskData();
            }
        } else {
            // Set before the queue starts so that completion callbacks resolve rows against this
            // case.
            currentDownPosition = position;
            downFileRequest(bean.getImageLoadList());
        }
        bean.setStatus(!bean.isStatus());
    }

    /**
     * Builds one task per row not yet loaded, replacing any previous batch in tasks. The tag is
     * the row's 1-based position in dataList, so it keeps its number even when earlier rows are
     * skipped.
     */
    private void downFileRequest(List<ImageLoadBean> dataList) {
        tasks.clear();
        for (int i = 0; i < dataList.size(); i++) {
            ImageLoadBean imageLoadBean;
            imageLoadBean = dataList.get(i);
            if (!imageLoadBean.isLoadFlag()) {
                tasks.add(FileDownloader.getImpl().create(dataList.get(i).getDownUrl()).setTag(i + 1).setPath(filePath + dataList.get(i).getFileName()));
            }
        }
        queueSet.disableCallbackProgressTimes(); // 关闭进度回调
        // A failed file is retried once before error is reported.
        queueSet.setAutoRetryTimes(1);
        // Files download one at a time, in list order, once start is called.
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    /**
     * Handles the answer to the long-press popup for whichever list longPressFlag names; a refusal
     * changes nothing except resetting deletePos.
     */
    public void confirmDeleteItem(boolean confirmDelete) {
        if (longPressFlag) {
            if (confirmDelete) {
                // Drops pending task data before the case's rows are deleted; the case being
                // downloaded is paused first, as in clickStatus.
                if (downList.get(deletePos).isStatus() && currentDownPosition == deletePos) {
                    FileDownloader.getImpl().pause(listener);
                }
                // Task data is cleared before the rows go, so queued tasks no longer carry data
                // for a deleted case.
                FileDownloader.getImpl().clearAllTaskData();
                List<ImageLoadBean> imageLoadBeans = downList.get(deletePos).getImageLoadList();
                for (int i = 0, len = imageLoadBeans.size(); i < len; i++) {
                    // Only database rows are removed here; pending files have no local copy yet.
                    imageLoadBeanDao.delete(imageLoadBeans.get(i));
                }
                downList.remove(deletePos);
                // The case being downloaded moves up one place when a case above it goes.
                if (deletePos < currentDownPosition) {
                    currentDownPosition--;
                }
                if (downList.size() == 0) {
                    tvLoad.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    tvLoad.setVisibility(View.VISIBLE);
                    tvLoad.setText("正在下载（" + downList.size() + ")");
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (confirmDelete) {
                List<ImageLoadBean> imageLoadBeans = completeList.get(deletePos).getImageLoadList();
                for (int i = 0, len = imageLoadBeans.size(); i < len; i++) {
                    // Finished rows carry the local path that singleTaskFinish stored, so the file
                    // on disk is removed along with its row.
                    File file = new File(imageLoadBeans.get(i).getLocalUrl());
                    file.delete();
                    imageLoadBeanDao.delete(imageLoadBeans.get(i));
                }
                completeList.remove(deletePos);
                if (completeList.size() == 0) {
                    tvComplete.setVisibility(View.GONE);
                    finishAdapter.notifyDataSetChanged();
                } else {
                    tvComplete.setVisibility(View.VISIBLE);
                    tvComplete.setText("下载完成（" + completeList.size() + ")");
                    finishAdapter.notifyDataSetChanged();
                }
            }
        }
        // Cleared after every answer, so a stale index is not reused by a later confirmation.
        deletePos = -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when opening the catalog; both lists are re-read from the
        // database and redrawn.
        if (requestCode == 1000) {
            initDownLoadData();
            adapter.notifyDataSetChanged();
            finishAdapter.notifyDataSetChanged();
        }
    }
}
