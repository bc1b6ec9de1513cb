/*
 * Lists paper dossier applications and cases, with search by case number, court and status
 * filters, pull-to-refresh and paging. Requests go through PaperCasePresenter, whose single
 * onSuccess/onFailure pair answers both the court-list call and the case-list call, so the tab
 * field records which reply is expected. caseListRequest builds the filter body from court,
 * applyStatus, caseNo and currentPage. onSuccess decrypts the reply body, recomputes totalPage and
 * hands the rows to dealData, which fills listBeans for the adapter. Tapping a row opens a screen
 * chosen by that row's status code.
 */
package com.solranix.jz.ui.dossier.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.utils.AESKeyUtils;
import com.solranix.common.utils.NetUtil;
import com.solranix.common.utils.SPUtil;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.weights.ClearEditText;
import com.solranix.jz.R;
import com.solranix.jz.constants.ConstantData;
import com.solranix.jz.dialog.PopuWindowDialog;
import com.solranix.jz.ui.dossier.adapter.LawPaperAdapter;
import com.solranix.jz.ui.dossier.bean.CourtBean;
import com.solranix.jz.ui.dossier.bean.PaperCaseListBean;
import com.solranix.jz.ui.dossier.presenter.PaperCaseInterface;
import com.solranix.jz.ui.dossier.presenter.PaperCasePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/jz/paper")
public class LawPaperListActivity extends BaseActivity implements LawPaperAdapter.OnClickListener, PaperCaseInterface, View.OnClickListener {
    /**
     * Rows per page. It is sent as pagesize and also used to turn resultcount into totalPage.
     */
    private static final int PAGE_SIZE = 10;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LawPaperAdapter adapter;
    TextView tvCourt,tvState;
    ClearEditText etText;
    private LinearLayout noDataLayout;
    private PaperCasePresenter presenter;
    /**
     * Page number starting at 1. Load-more increments it before the request, and the failure paths
     * decrement it back.
     */
    private int currentPage = 1;
    /**
     * Computed on each case-list success as resultcount divided by PAGE_SIZE, rounded up. It stays
     * 0 until the first reply arrives.
     */
    private int totalPage;

    private String sign,token;

    /**
     * Court label picked in the popup. caseListRequest looks it up in courtList to get the code;
     * an empty label means no court filter.
     */
    private String court = "";
    /**
     * Filled from the decrypted court reply, with an "all" entry holding a null code at index 0.
     */
    private List<CourtBean> courtList = new ArrayList<>();

    /**
     * Status filter: null for all statuses, otherwise 1 to 5 as set in getSelectResult.
     */
    private Integer applyStatus=null;
    /**
     * Case number sent when the search box is empty or still shows its hint text.
     */
    private String caseNo ="";

    /**
     * Court names shown in the court popup, in the same order as courtList.
     */
    private List<String> listData =new ArrayList<>();


    /**
     * The adapter receives this list, so rows are changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<PaperCaseListBean> listBeans =new ArrayList<>();


    private int tab = 200; //tab 100获取法院，200获取案件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_law_paper_layout;
    }

    @Override
    protected void setViews() {
        tvCourt = findViewById(R.id.tv_court);
        tvCourt.setOnClickListener(this);
        tvState=findViewById(R.id.tv_state);
        tvState.setOnClickListener(this);
        tvMore = findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
        findViewById(R.id.tv_load).setOnClickListener(this);
        findViewById(R.id.apply_btn).setOnClickListener(this);
        etText = findViewById(R.id.et_text);

        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(getResources().getString(R.string.collect_folder));

        tvTitle.setText(getResources().getString(R.string.paper_preview));

        noDataLayout = findViewById(R.id.no_data_layout);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // presenter, sign and token must exist before initList sends the first request.
        presenter = new PaperCasePresenter(this);
        // Both values are reused for every request this screen sends.
        sign = NetUtil.getSigData(this, ConstantData.encryptType[2]);
        token = SPUtil.get(this,"token","").toString();
        initList();
        initListener();
        // Created after the first request is enqueued. Retrofit on Android delivers the reply on
        // the main thread after this method returns, so dealData finds the adapter already set.
        adapter =new LawPaperAdapter(this,listBeans,this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Clears the court names and loads the current page of the case list with the current filters.
     */
    private void initList() {
        if(listData.size()>0) listData.clear();
        caseListRequest();
    }

    private void initListener() {
        etText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key restarts at page 1, and caseListRequest reads the box
                // text itself. Returning false leaves the event to the default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    currentPage = 1;
                    caseListRequest();
                }
                return false;
            }
        });


        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box reloads page 1 at once, with no case number left from an earlier search.
                if("".equals(s.toString())){
                    currentPage = 1;
                    caseNo = "";
                    caseListRequest();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


        refreshLayout.setOnRefreshListener((new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 1 and keeps the box text as caseNo. The old rows are
                // cleared only when the reply arrives, in onSuccess.
                currentPage = 1;
                caseNo =etText.getText().toString();
                caseListRequest();
            }
        }));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No further page exists. For example, 23 results give totalPage 3, so on page 3
                // the footer stops and a toast is shown without sending a request.
                if (totalPage <= currentPage) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    ToastUtil.showShort(LawPaperListActivity.this, getResources().getString(R.string.no_more_data));
                    return;
                }
                refreshLayout.setNoMoreData(false);
                // Incremented before the request. onSuccess and onFailure subtract it again if the
                // load fails, so a retry asks for the same page.
                currentPage += 1;
                caseNo =etText.getText().toString();
                caseListRequest();
            }
        });
    }

    private void caseListRequest(){
        // Sets tab so the reply is read as a case list, then finds the code for the selected court
        // label by a linear search. With no match the code stays empty, and the "all" entry gives
        // a null code.
        tab = 200;
        String courtCode="";
        int size = courtList.size();
        for (int i = 0; i < size; i++) {
            if(courtList.get(i).getfYDMMS().equals(court)){
                courtCode = courtList.get(i).getfYDM();
                break;
            }
        }
        showLoadingDialog();
        JSONObject jsonObject =new JSONObject();
        String name = etText.getText().toString().trim();
        // Sends the typed text unless the box is empty or equals the hint text; in that case the
        // stored caseNo is sent instead.
        if(name.equals("")||name.equals("请输入案号查询")){
            jsonObject.put("caseNumber",caseNo);
        }else{
            jsonObject.put("caseNumber",name);
        }
        jsonObject.put("court",courtCode);
        // Page number and page size are both sent as strings.
        jsonObject.put("pagenum",""+currentPage);
        jsonObject.put("pagesize",PAGE_SIZE+"");
        if(applyStatus==null){
            jsonObject.put("status",null);
        }else{
            jsonObject.put("status",applyStatus);
        }
        // The presenter sends the object returned by AESKeyUtils, not the plain one.
        JSONObject json = AESKeyUtils.getInstance().aesEncryptParam(getApplicationContext(),jsonObject);
        presenter.getPaperCaseList(sign,token,json);
    }

    @Override
    public void onClick(View v) {
        // The status popup uses tag 2000. The court button sets tab to 100, so its reply opens the
        // court popup with tag 2001; both tags come back through getSelectResult. The remaining
        // ids only open other routes.
        switch (v.getId()){
            case R.id.tv_state:
                PopuWindowDialog.getInstance().showWindow(LawPaperListActivity.this, Arrays.asList(ConstantData.paperStatus), getResources().getString(R.string.apply_state),2000);
                break;
            case R.id.tv_court:
                // Switches onSuccess to the court branch. The court call shows no loading dialog.
                tab = 100;
                presenter.getCourtList(sign,token);
                break;
            case R.id.tv_more:
                ARouter.getInstance().build("/jz/collection").navigation();
                break;
            case R.id.apply_btn:
                ARouter.getInstance().build("/jz/notice").navigation();
                break;
            case R.id.tv_load:
                ARouter.getInstance().build("/jz/down/list").navigation();
                break;
        }
    }

    /**
     * Empties listBeans in place, so the adapter keeps pointing at the same list object.
     */
    private void clearData(){
        if(listBeans==null) listBeans = new ArrayList<>();
        if(listBeans.size()>0) listBeans.clear();
    }


    /**
     * Receives a popup choice: tag 2000 is the status popup and 2001 is the court popup, as passed
     * to showWindow. Status labels map to 1 to 5, and the "all" label maps to null; a label
     * matching no status text leaves applyStatus unchanged. The court label is stored as it is,
     * and then page 1 is reloaded.
     */
    public void getSelectResult(int tag,String vl){
        if(tag==2000){
            tvState.setText(vl);
            if("全部".equals(vl)){
                applyStatus = null;
            }else if("审批中".equals(vl)){
                applyStatus = 1;
            }else if("审批通过".equals(vl)){
                applyStatus = 2;
            }else if("不予审批".equals(vl)){
                applyStatus = 3;
            }else if("在审（直接公开）".equals(vl)){
                applyStatus = 4;
            }else if("已结案（直接公开）".equals(vl)){
                applyStatus = 5;
            }
            tab = 200;
        }else if(tag==2001){
            tvCourt.setText(vl);
            this.court = vl;
            tab = 200;
        }
        // Rows are cleared before the request, so the list stays empty until the reply arrives.
        listBeans.clear();
        this.currentPage =1;
        caseListRequest();
    }

    @Override
    public void itemClickListener(int position) {
        PaperCaseListBean bean = listBeans.get(position);
        // Chooses the route by the row's status text. Status 1 opens the fill screen, 2 the
        // approval screen with court and code, 3 the failure screen with the reason, and 4 or 5
        // the detail screen. A null status becomes "null", matches no branch, and opens nothing.
        String applyStatus = String.valueOf(bean.getApplyStatus());
        if(applyStatus.equals("1")){
            ARouter.getInstance().build("/jz/fill")
                    .withString("caseNo",bean.getCaseName())
                    .navigation();
        }else if(applyStatus.equals("2")){
            ARouter.getInstance().build("/jz/approval")
                    .withString("caseNo",bean.getCaseName())
                    .withString("court",bean.getApplyCourt())
                    .withString("courtCode",bean.getCourtCode())
                    .navigation();
        }else if(applyStatus.equals("3")){
            ARouter.getInstance().build("/jz/fail")
                    .withString("caseNo",bean.getCaseName())
                    .withString("court",bean.getApplyCourt())
                    .withString("reason",bean.getReason())
                    .navigation();
        }else if(applyStatus.equals("4")||applyStatus.equals("5")){
            ARouter.getInstance().build("/jz/detail")
                    .withString("caseNo",bean.getCaseName())
                    .withString("court",bean.getApplyCourt())
                    .withString("courtCode",bean.getCourtCode())
                    .navigation();
        }


    }

    @Override
    public void onSuccess(JSONObject obj) {


        if(obj==null) return;
        // The presenter sends both court and case replies here, so the value of tab at reply time
        // decides which branch reads them.
        switch (tab){
            case 100:  //获取法院列表
                // Resets to the case-list branch so the next reply is read as cases.
                tab = 200;
                listData.clear();
                String body = obj.getString("body");
                // The court list arrives as an encrypted string in body and is decrypted before
                // parsing.
                String result1 = AESKeyUtils.getInstance().aesDecryptData(getApplicationContext(),body);
                courtList = JSON.parseArray(result1, CourtBean.class);
                if(courtList==null) courtList = new ArrayList<>();
                // Prepends an "all" choice with a null code. Picking it makes caseListRequest send
                // a null court.
                CourtBean bean=new CourtBean();
                bean.setfYDM(null);
                bean.setfYDMMS("全部");
                courtList.add(0, bean);
                int size = courtList.size();
                for (int i = 0; i < size; i++) {
                    listData.add(courtList.get(i).getfYDMMS());
                }
                if(listData!=null&&listData.size()>0){
                    PopuWindowDialog.getInstance().showWindow(this,listData, getResources().getString(R.string.select_court),2001);
                }

                break;
            case 200:  //获取数据

                // A non-200 code ends the spinners and gives back the page of a failed load-more.
                // The rows are left as they were.
                if(!"200".equals(obj.getString("code"))){
                    if(refreshLayout.isLoading()){
                        refreshLayout.finishLoadMore();
                        currentPage -= 1;
                    }
                    if(refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                    closeLoadingDialog();
                    return;
                }

                String result = obj.getString("body");
                String data = AESKeyUtils.getInstance().aesDecryptData(getApplicationContext(),result);
                if(refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                // On pull-to-refresh the old rows are dropped only at this point, so they stay
                // visible while the request runs.
                if(refreshLayout.isRefreshing()){
                    clearData();
                    refreshLayout.finishRefresh();
                }
                closeLoadingDialog();
                JSONObject jsonObject = JSON.parseObject(data);
                if(jsonObject==null) return;
                // Ceiling division: resultcount 23 gives (23 + 9) / 10 = 3 pages, 20 gives 2, and
                // 0 gives 0.
                totalPage = ( jsonObject.getInteger("resultcount")+PAGE_SIZE-1)/PAGE_SIZE;

                // Page 1 replaces the rows, while later pages append to them.
                if(currentPage==1){
                    if(listBeans!=null&&listBeans.size()>0) listBeans.clear();
                }
                dealData(jsonObject);


                // Load-more stays on only while more pages remain. With totalPage 3 it turns off
                // once page 3 arrives.
                if (totalPage>currentPage) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setNoMoreData(true);
                }
                break;
        }
        // Runs after both branches: an empty list shows the empty layout instead of the list.
        if(listBeans.size()==0){
            noDataLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else{
            noDataLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String message) {
        // Same rollback as the non-200 branch: a failed load-more returns currentPage to the last
        // loaded page, and then the message is shown as a toast.
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
            currentPage -= 1;
        }
        if(refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        closeLoadingDialog();
        ToastUtil.showShort(this,message);
        if(listBeans.size()==0){
            noDataLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else{
            noDataLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends rows from two arrays in result. dossierApply entries keep the server's applyStatus,
     * while case entries get status 4 or 5 from zt. A missing result clears the list. Rows are
     * only appended, so page 1 relies on listBeans having been cleared by onSuccess first.
     */
    private void dealData(JSONObject jsonObject){
        JSONObject object = jsonObject.getJSONObject("result");
        if(object ==null){
            listBeans.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        if(object.getJSONArray("dossierApply")!=null&&object.getJSONArray("dossierApply").size()>0){
            JSONArray arrayApply = object.getJSONArray("dossierApply");
            int size1 = arrayApply.size();
            for (int i = 0; i < size1; i++) {
                PaperCaseListBean bean=new PaperCaseListBean();
                JSONObject obj1= arrayApply.getJSONObject(i);
                bean.setCaseName(obj1.getString("caseNumber"));
                bean.setApplyDate(obj1.getString("gmtCreate"));
                bean.setApplyCourt(obj1.getString("courtName"));
                bean.setCourtCode(obj1.getString("court"));
                bean.setApplyStatus(obj1.getString("applyStatus"));
                bean.setType(obj1.getString("typeName"));
                if(obj1.getString("reason")!=null) bean.setReason(obj1.getString("reason"));
                listBeans.add(bean);
            }
        }
        if(object.getJSONArray("case")!=null&&object.getJSONArray("case").size()>0){
            JSONArray caseArray = object.getJSONArray("case");

            int size2 = caseArray.size();
            JSONArray partyArray;
            JSONObject partyObject;
            for (int i = 0; i < size2; i++) {
                PaperCaseListBean bean=new PaperCaseListBean();
                JSONObject object1=caseArray.getJSONObject(i);
                bean.setCaseName(object1.getString("ah"));
                bean.setApplyCourt(object1.getString("fydmms"));
                bean.setCourtCode(object1.getString("fydm"));
                String dsr = object1.getString("dsr");
                // When there is no dsr text, the plaintiff and defendant names are built from
                // dossierParty.
                if(dsr==null|| "".equals(dsr)){
                    partyArray = object1.getJSONArray("dossierParty");
                    StringBuilder yuanBuilder=new StringBuilder();
                    StringBuilder beiBuilder=new StringBuilder();
                    int size3 = partyArray == null ? 0 : partyArray.size();
                    for (int j = 0; j < size3; j++) {
                        partyObject = partyArray.getJSONObject(j);
                        String zWSSRSSDWMc = "";
                        // A party's role is the first non-empty value of ssdw3, ssdw2 and ssdw1.
                        // For example, an empty ssdw3 with the plaintiff label in ssdw2 makes that
                        // party a plaintiff. Names of one role are joined with no separator, and
                        // other roles are skipped.
                        if(partyObject.getString("ssdw3")!=null&&!partyObject.getString("ssdw3").equals("")){
                            zWSSRSSDWMc = partyObject.getString("ssdw3");
                        }else if(partyObject.get("ssdw2")!=null&&!partyObject.getString("ssdw2").equals("")){
                            zWSSRSSDWMc = partyObject.getString("ssdw2");
                        }else if(partyObject.get("ssdw1")!=null&&!partyObject.getString("ssdw1").equals("")){
                            zWSSRSSDWMc = partyObject.getString("ssdw1");
                        }
                        if(zWSSRSSDWMc.equals("原告")) yuanBuilder.append(partyObject.getString("mc"));
                        else if(zWSSRSSDWMc.equals("被告")) beiBuilder.append(partyObject.getString("mc"));
                    }
                    bean.setYuanGao(yuanBuilder.toString());
                    bean.setBeiGao(beiBuilder.toString());
                }else{
                    // A non-empty dsr is shown whole as the plaintiff text, and no defendant is
                    // set.
                    bean.setYuanGao(object1.getString("dsr"));
                }

                String zt = object1.getString("zt");
                // zt 1 and 2 become status 4 and 5, which itemClickListener sends to the detail
                // screen. Other zt values leave the status unset.
                if(zt.equals("1")){
                    bean.setType(getResources().getString(R.string.in_approval));
                    bean.setApplyStatus("4");
                }
                else if(zt.equals("2")){
                    bean.setType(getResources().getString(R.string.end_case));
                    bean.setApplyStatus("5");
                }
                listBeans.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
