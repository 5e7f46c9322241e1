/*
 * Shows a paged comment list for the item named by the "tid" and "ttype" extras. onCreate
 * registers the activity in MainService.allActivity and builds the views. When "commentType" is
 * true it starts a background read of locally stored comments, and then it queues the first
 * network page as a MainService Task. The local read arrives through mHandler and is shown only
 * while page 1 is still pending. The network result arrives through refresh, which appends the
 * page to m_comments, advances pageNum and drops the local preview.
 */
package com.obtenix.yangche;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.obtenix.yangche.adapter.CommentAdapter;
import com.obtenix.yangche.domain.Comment;
import com.obtenix.yangche.logic.ISaleActivity;
import com.obtenix.yangche.logic.MainService;
import com.obtenix.yangche.logic.Task;
import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.widget.ProgressBar;
import com.obtenix.yangche.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListActivity extends Activity implements ISaleActivity,XListView.IXListViewListener{

	private String tid;
	private String ttype;
	private CommentAdapter commentAdapter;
	private XListView comment_listView;//评论列表控件
	private List<Comment> m_comments;// 评论列表数据项
	private View ly_progress;//加载进度布局
	private int pageNum = 1; //请求的页面号
	private Button btn_back;
	private ProgressBar signProgressBar;
	/**
	 * refresh dispatches on this value, which is the same id as the Task that init queues.
	 */
	public static final int UPDATE_COMMENT_ITEM_DATA = Task.TASK_GET_COMMENT_DATA;
	
	/**
	 * Set from the "commentType" extra. When true, cached comments are loaded first, and the flag
	 * is also sent with every request.
	 */
	private boolean commentType = false;
	
	/**
	 * Cached comments shown before the first network page. refresh clears it once network data
	 * arrives and checks it again when a request fails.
	 */
	private List<Comment> localData;
	@Override
	public void finish() {
		super.finish();
		try {
			// Any exception from removing the activity from the registry is swallowed, so
			// finishing always goes ahead.
			MainService.allActivity.remove(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// also when the system destroys it without finish()
		MainService.allActivity.remove(this);
	}

	public void onResume() { 
		super.onResume();
	}

	public void onPause() { 
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		//从上一个Activity接收数据
		Intent intent=getIntent();
		tid = intent.getStringExtra("tid");
		ttype = intent.getStringExtra("ttype");
		commentType = intent.getBooleanExtra("commentType", false);
		
		// Registered here; finish and onDestroy remove it again.
		MainService.allActivity.add(this);
		setView();
		setData();
		// The cache read starts before the network request is queued, but either one may finish
		// first. The pageNum check in the handler decides whether the cache is still shown.
		if(commentType){
			localData();
		}
		onRefresh();
	}
	

	void localData(){
		Thread thread = new Thread() 
		{ 
			public void run()
			{ 
				// Runs off the main thread. The result is posted as message 108, so the views are
				// only touched on the UI thread where mHandler was created.
				List<Comment> comments = DataFactory.LocalUserCommentsData(getApplicationContext(),pageNum);
				Message mess=mHandler.obtainMessage(108, comments);
				mHandler.sendMessage(mess);
			}
		};
		thread.start();
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()  
	{ 
			@SuppressWarnings(value = { "unchecked" })
			@Override 
			public void handleMessage(Message msg) 
			{  
				switch (msg.what)  
				{
				case 108:
					// A null or empty cache changes nothing, and the progress layout stays up. A
					// cache read that ends after the first network page is dropped.
					if (pageNum > 1)
						break;
					localData = (List<Comment>) msg.obj;
					//预加载数据到显示列表中
					
					if (localData != null && !localData.isEmpty() && commentAdapter != null)
					{ 
						ly_progress.setVisibility(View.GONE);
						comment_listView.setVisibility(View.VISIBLE);
						commentAdapter.setListPageItems(localData);
						commentAdapter.notifyDataSetChanged();					
					}
					break;
				default:
					break;
				} 
			} 
	};  
	
	//初始化view
	void setView(){
		//返回
		btn_back=(Button) findViewById(R.id.btn_back);
		ly_progress = findViewById(R.id.ly_progress);
		signProgressBar = (ProgressBar) findViewById(R.id.signProgressBar);
		comment_listView = (XListView) findViewById(R.id.comment_listView);
	}

	//初始化设置数据
	void setData(){
			
		comment_listView.setXListViewListener(this);
		comment_listView.setPullLoadEnable(true);	
		// The list stays hidden behind the progress layout until cached or network data arrives.
		comment_listView.setVisibility(View.GONE);
		ly_progress.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		//初始化一页评论项
		m_comments = new ArrayList<Comment>();
		//构建列表项控件
		commentAdapter = new CommentAdapter(getApplicationContext());
		comment_listView.setAdapter(commentAdapter);
	}

	/**
	 * 刷新回调：从第一页重新加载
	 */
	public void onRefresh() {
		// Resets to page 1. refresh clears m_comments later when the list reports that a pull
		// refresh is in progress.
		pageNum = 1;
		init();
	}

	/**
	 * 加载更多回调
	 */
	public void onLoadMore() {
		addNextPageData();
	}
	private synchronized void addNextPageData() {
		// The page is not changed here, because refresh already advances pageNum after each
		// successful load.
		init();
	}
	public void init() {
		// Sends the page number, the item id and type, and the commentType flag. The task result
		// comes back through refresh.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pagenum", pageNum);
		params.put("tid", tid);
		params.put("ttype", ttype);
		params.put("commentType", commentType);
		Task task = new Task(Task.TASK_GET_COMMENT_DATA, params);
		MainService.newTask(task);
	}
	@Override
	public void refresh(Object... param) {
		int what=(Integer)param[0];
		switch(what){
		case CommentListActivity.UPDATE_COMMENT_ITEM_DATA:
			List<Comment> comments = (List<Comment>)param[1];
			if (comment_listView != null)
			{ 
				// Only a pull refresh discards the pages collected so far. Load-more and the first
				// load append to them.
				if (comment_listView.ismPullRefreshing() && m_comments != null)
				{ 
					m_comments.clear();
				} 
				comment_listView.stopLoadMore(); 
				comment_listView.stopRefresh(); 
				// Shows the current local time as the time of the last refresh.
				comment_listView.setRefreshTime(new Date().toLocaleString()); 
			} 
			if (commentAdapter != null && comments != null)
			{
				ly_progress.setVisibility(View.GONE);
				comment_listView.setVisibility(View.VISIBLE);
				//说明：当触发网页加载时，localData不为null，此时则需要清空localData数据项
				if(localData != null){
					localData = null;
				}
				
				// For example, after the first page loads pageNum goes from 1 to 2, so the next
				// load-more asks for page 2.
				pageNum++;
				m_comments.addAll(comments);
				commentAdapter.setListPageItems(m_comments);
				commentAdapter.notifyDataSetChanged();	
			}else{
				if((comments == null && localData == null) || localData.isEmpty()){
					//当服务器请求数据失败时，显示点击重新加载事件
					if(signProgressBar != null){
						
						// Tapping the failed progress bar shows the progress layout again, resets
						// the bar and repeats the request with the same pageNum.
						signProgressBar.setFailedListener(new ProgressBar.LoadFailed() {
							
							@Override
							public void failedListener() {
								ly_progress.setVisibility(View.VISIBLE);
								comment_listView.setVisibility(View.GONE);
								signProgressBar.setInitData();
								init();
							}
						});
					}
					signProgressBar.setText("加载失败啦，点击重试");
				}
			}
			break;
		}
	}
}
