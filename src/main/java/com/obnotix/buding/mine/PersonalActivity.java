package com.obnotix.buding.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.BaseObserver;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.common.UserViewModel;
import com.obnotix.buding.common.model.CommentVO;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.helper.DensityUtils;
import com.obnotix.buding.helper.KeyboardUtils;
import com.obnotix.buding.helper.ShareUtils;
import com.obnotix.buding.message.MsgHelper;
import com.obnotix.buding.mine.model.AddMomentCommentVO;
import com.obnotix.buding.mine.model.MomentVO;
import com.obnotix.buding.mine.model.OverviewResp;
import com.obnotix.buding.ui.DividerItemDecoration;
import com.obnotix.buding.ui.InputDialogFragment;
import com.obnotix.buding.ui.InputDialogFragment.OnClickPublishListener;
import com.obnotix.buding.util.AppExtensionsKt;
import com.obnotix.image.ImageViewExtensionsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class PersonalActivity extends BaseActivity implements OnClickPublishListener {
   public static final PersonalActivity.Companion Companion = new PersonalActivity.Companion(null);
   private UserViewModel userViewModel;
   private String userId;
   private int currentPage;
   private boolean isLike;
   private InputDialogFragment inputDialogFragment;
   private HashMap viewCache;
   private final MomentAdapter adapter;

   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   protected int getLayoutInflateId() {
      return R.layout.activity_personal;
   }

   @Override
   protected void init() {
      final String userIdExtra = this.getIntent().getStringExtra("KEY_USER_ID");
      boolean isMissing;
      if(userIdExtra != null && !StringsKt.isBlank(userIdExtra)) {
         isMissing = false;
      } else {
         isMissing = true;
      }

      if(isMissing) {
         AppExtensionsKt.toast(this, "获取用户信息失败");
         this.finish();
         return;
      }

      this.userId = userIdExtra;
      ImageView iconView;
      if(Objects.equals(userIdExtra, UserSession.INSTANCE.getUserId())) {
         iconView = (ImageView)this.findCachedViewById(R.id.iv_chat_user);
         iconView.setVisibility(View.GONE);
         iconView = (ImageView)this.findCachedViewById(R.id.iv_praise);
         iconView.setVisibility(View.GONE);
      } else {
         iconView = (ImageView)this.findCachedViewById(R.id.iv_chat_user);
         iconView.setVisibility(View.VISIBLE);
         iconView = (ImageView)this.findCachedViewById(R.id.iv_praise);
         iconView.setVisibility(View.VISIBLE);
         ((ImageView)this.findCachedViewById(R.id.iv_chat_user)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               if(MsgHelper.INSTANCE.isLogin()) {
                  MsgHelper.INSTANCE.loginSuccess();
                  MsgHelper msgHelper = MsgHelper.INSTANCE;
                  Context context = PersonalActivity.this;
                  String targetId = userIdExtra;
                  msgHelper.startP2P(context, targetId);
               }

            }
         });
      }

      this.adapter.setOnCommentClickAction(new Function1<CommentVO, Unit>() {
         @Override
         public Unit invoke(CommentVO comment) {
            PersonalActivity personalActivity = PersonalActivity.this;
            InputDialogFragment dialog = InputDialogFragment.Companion.newInstance(comment);
            dialog.show(PersonalActivity.this.getSupportFragmentManager(), "dialog");
            PersonalActivity.setInputDialogFragment(personalActivity, dialog);
            return Unit.INSTANCE;
         }
      });
      this.adapter.setOnLikeMomentClickAction(new Function2<String, Boolean, Unit>() {
         @Override
         public Unit invoke(final String momentId, final Boolean like) {
            (like ? PersonalActivity.getUserViewModel(PersonalActivity.this).unlikeMoment(momentId)
                  : PersonalActivity.getUserViewModel(PersonalActivity.this).likeMoment(momentId))
                  .subscribe(new BaseObserver<Empty>(PersonalActivity.this) {
               @Override
               public void next(Empty t) {
                  Iterator iterator = PersonalActivity.getAdapter(PersonalActivity.this).getDataList().iterator();

                  while(iterator.hasNext()) {
                     MomentVO moment = (MomentVO)iterator.next();
                     if(Objects.equals(moment.getMomentId(), momentId)) {
                        if(like) {
                           moment.setLikeCount(moment.getLikeCount() - 1);
                        } else {
                           moment.setLikeCount(moment.getLikeCount() + 1);
                        }

                        moment.setIsLike(!like);
                     }
                  }

                  PersonalActivity.getAdapter(PersonalActivity.this).notifyDataSetChanged();
               }
            });
            return Unit.INSTANCE;
         }
      });
      RecyclerView momentsView = (RecyclerView)this.findCachedViewById(R.id.rv_moments);
      Context context = this;
      momentsView.setLayoutManager(new LinearLayoutManager(context));
      momentsView = (RecyclerView)this.findCachedViewById(R.id.rv_moments);
      momentsView.setAdapter(this.adapter);
      ((RecyclerView)this.findCachedViewById(R.id.rv_moments)).addItemDecoration(new DividerItemDecoration(context, 1, DensityUtils.dp2px(context, 1.0F), this.getResources().getColor(R.color.divider)));
      ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setEnableAutoLoadMore(true);
      ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener() {
         @Override
         public final void onLoadMore(RefreshLayout refreshLayout) {
            PersonalActivity personalActivity = PersonalActivity.this;
            personalActivity.currentPage = PersonalActivity.this.currentPage + 1;
            UserViewModel viewModel = PersonalActivity.getUserViewModel(PersonalActivity.this);
            int page = PersonalActivity.this.currentPage;
            String targetId = userIdExtra;
            viewModel.loadMoments(page, targetId);
         }
      });
      ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
         @Override
         public final void onRefresh(RefreshLayout refreshLayout) {
            PersonalActivity.this.currentPage = 1;
            PersonalActivity personalActivity = PersonalActivity.this;
            String targetId = userIdExtra;
            personalActivity.refresh(targetId);
         }
      });
      ViewModel viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
      this.userViewModel = (UserViewModel)viewModel;
      final UserInfoVO userInfo = new UserInfoVO();
      userInfo.setUserId(userIdExtra);
      Activity activity = this;

      BaseLiveDataObserver<Object> likeObserver = new BaseLiveDataObserver<Object>(activity) {
         @Override
         public void onSuccess(Object result) {
            PersonalActivity personalActivity = PersonalActivity.this;
            String targetId = userIdExtra;
            PersonalActivity.setLikeButtonState(personalActivity, targetId, true);
            PersonalActivity.getUserViewModel(PersonalActivity.this).getUserOverview(userInfo);
         }
      };
      LiveData<LiveDataResult<Object>> likeLiveData = this.userViewModel.getLikeLiveData();
      LifecycleOwner owner = this;
      likeLiveData.observe(owner, (Observer)likeObserver);

      this.userViewModel.getUnlikeLiveData().observe(owner, (Observer)(new BaseLiveDataObserver<Object>(activity) {
         @Override
         public void onSuccess(Object result) {
            PersonalActivity personalActivity = PersonalActivity.this;
            String targetId = userIdExtra;
            PersonalActivity.setLikeButtonState(personalActivity, targetId, false);
            PersonalActivity.getUserViewModel(PersonalActivity.this).getUserOverview(userInfo);
         }
      }));

      this.userViewModel.getUserInfo().observe(owner, (Observer)(new BaseLiveDataObserver(activity) {
         @Override
         public void onSuccess(Object result) {
            this.showUserInfo((UserInfoVO)result);
         }

         public void showUserInfo(final UserInfoVO vo) {
            if(vo != null) {
               MomentAdapter momentAdapter = PersonalActivity.getAdapter(PersonalActivity.this);
               String userName = vo.getUserName();
               momentAdapter.setReplyUserName(userName);
               ImageView avatarView = (ImageView)PersonalActivity.this.findCachedViewById(R.id.iv_avatar);
               ImageViewExtensionsKt.loadCircleImage(avatarView, vo.getIconImage());
               TextView textView = (TextView)PersonalActivity.this.findCachedViewById(R.id.tv_name);
               textView.setText(vo.getUserName());
               ((Button)PersonalActivity.this.findCachedViewById(R.id.btn_share)).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public final void onClick(View view) {
                     ShareUtils.INSTANCE.share(PersonalActivity.this, "小补叮" + vo.getUserName() + "的个人主页", "", "http://www.app.example/app-pages/shareHomePage.html?user_id=" + userIdExtra);
                  }
               });
               ImageView genderView = (ImageView)PersonalActivity.this.findCachedViewById(R.id.iv_gender);
               genderView.setImageResource(vo.isMale() ? R.drawable.ic_male_on : R.drawable.ic_female_on);
               textView = (TextView)PersonalActivity.this.findCachedViewById(R.id.tv_desc);
               textView.setText(vo.getSignature());
               PersonalActivity personalActivity = PersonalActivity.this;
               String targetId = userIdExtra;
               PersonalActivity.setLikeButtonState(personalActivity, targetId, vo.isLike());
               FlexboxLayout tagsLayout = (FlexboxLayout)PersonalActivity.this.findCachedViewById(R.id.fl_tags);
               tagsLayout.removeAllViews();
               if(!TextUtils.isEmpty(vo.getPosition())) {
                  FlexboxLayout layout = (FlexboxLayout)PersonalActivity.this.findCachedViewById(R.id.fl_tags);
                  String position = vo.getPosition();
                  layout.addView(PersonalActivity.generateTvTag(PersonalActivity.this, position));
               }

               if(!TextUtils.isEmpty(vo.getIndustry())) {
                  FlexboxLayout layout = (FlexboxLayout)PersonalActivity.this.findCachedViewById(R.id.fl_tags);
                  String industry = vo.getIndustry();
                  layout.addView(PersonalActivity.generateTvTag(PersonalActivity.this, industry));
               }

               if(!TextUtils.isEmpty(vo.getCityName())) {
                  FlexboxLayout layout = (FlexboxLayout)PersonalActivity.this.findCachedViewById(R.id.fl_tags);
                  String cityName = vo.getCityName();
                  layout.addView(PersonalActivity.generateTvTag(PersonalActivity.this, cityName));
               }

               // Show the badge only when the user carries the real-name verification tag.
               realName: {
                  if(vo.getUserTag() != null) {
                     Iterable userTags = vo.getUserTag();
                     Iterator iterator = userTags.iterator();

                     Object found;
                     while(true) {
                        if(iterator.hasNext()) {
                           found = iterator.next();
                           UserInfoVO.UserTagBean tag = (UserInfoVO.UserTagBean)found;
                           if(!Objects.equals(tag.getTagName(), "实名认证")) {
                              continue;
                           }
                        } else {
                           found = null;
                        }
                        break;
                     }

                     if(found != null) {
                        ImageView realNameView = (ImageView)PersonalActivity.this.findCachedViewById(R.id.iv_real_name);
                        realNameView.setVisibility(View.VISIBLE);
                        break realName;
                     }
                  }

                  ImageView realNameView = (ImageView)PersonalActivity.this.findCachedViewById(R.id.iv_real_name);
                  realNameView.setVisibility(View.GONE);
               }

               boolean liked = vo.isLike();
               PersonalActivity.setLike(PersonalActivity.this, liked);
               if(!Objects.equals(userIdExtra, UserSession.INSTANCE.getUserId())) {
                  if(liked) {
                     ((ImageView)PersonalActivity.this.findCachedViewById(R.id.iv_praise)).setImageResource(R.drawable.ic_praisel_user);
                     ((ImageView)PersonalActivity.this.findCachedViewById(R.id.iv_praise)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                           UserViewModel viewModel = PersonalActivity.getUserViewModel(PersonalActivity.this);
                           String targetId = userIdExtra;
                           viewModel.cancelLikeUser(targetId);
                        }
                     });
                  } else {
                     ((ImageView)PersonalActivity.this.findCachedViewById(R.id.iv_praise)).setImageResource(R.drawable.ic_not_praise_user);
                     ((ImageView)PersonalActivity.this.findCachedViewById(R.id.iv_praise)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                           UserViewModel viewModel = PersonalActivity.getUserViewModel(PersonalActivity.this);
                           String targetId = userIdExtra;
                           viewModel.likeUser(targetId);
                        }
                     });
                  }
               }
            }

         }
      }));

      this.userViewModel.getMoments().observe(owner, (Observer)(new BaseLiveDataObserver<List<? extends MomentVO>>(activity, (SmartRefreshLayout)PersonalActivity.this.findCachedViewById(R.id.refresh_layout)) {
         @Override
         public void onSuccess(List<? extends MomentVO> result) {
            if(PersonalActivity.this.currentPage == 1) {
               PersonalActivity.getAdapter(PersonalActivity.this).set((List)result);
               ((SmartRefreshLayout)PersonalActivity.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
            } else {
               PersonalActivity.getAdapter(PersonalActivity.this).addAll((List)result);
               ((SmartRefreshLayout)PersonalActivity.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore(true);
            }

            this.finishLoadList(result);
         }
      }));

      this.userViewModel.getOverview().observe(owner, (Observer)(new BaseLiveDataObserver(activity) {
         @Override
         public void onSuccess(Object result) {
            this.showOverview((OverviewResp)result);
         }

         public void showOverview(OverviewResp resp) {
            if(resp != null) {
               TextView countView = (TextView)PersonalActivity.this.findCachedViewById(R.id.tv_praised_count);
               countView.setText(String.valueOf(resp.getUserLikeCount()));
               countView = (TextView)PersonalActivity.this.findCachedViewById(R.id.tv_participate_task_count);
               countView.setText(String.valueOf(resp.getTaskDone() + resp.getTaskPublish()));
            }

         }
      }));
      this.refresh(userIdExtra);
   }

   private final void refresh(String userId) {
      UserInfoVO userInfo = new UserInfoVO();
      userInfo.setUserId(userId);
      UserViewModel viewModel = this.userViewModel;
      viewModel.getUserInfo(userInfo);
      viewModel.getUserOverview(userInfo);
      viewModel.loadMoments(this.currentPage, userId);
   }

   @Override
   public void onClick(CommentVO vo) {
      AddMomentCommentVO commentVO = AddMomentCommentVO.fromComment(vo);
      UserViewModel viewModel = this.userViewModel;
      viewModel.addComment(commentVO).subscribe(new BaseObserver<Object>(this) {
         @Override
         public void next(Object t) {
            PersonalActivity.this.currentPage = 1;
            PersonalActivity.getUserViewModel(PersonalActivity.this).loadMoments(PersonalActivity.this.currentPage, PersonalActivity.getUserId(PersonalActivity.this));
         }
      });
      InputDialogFragment dialog = this.inputDialogFragment;
      if(dialog != null) {
         KeyboardUtils.hideKeyboard(dialog.getView());
         dialog.dismiss();
      }

   }

   private final void setLikeButtonState(final String userId, boolean like) {
      if(like) {
         ((ImageView)this.findCachedViewById(R.id.iv_praise)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               PersonalActivity.getUserViewModel(PersonalActivity.this).cancelLikeUser(userId);
            }
         });
      } else {
         ((ImageView)this.findCachedViewById(R.id.iv_praise)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               PersonalActivity.getUserViewModel(PersonalActivity.this).likeUser(userId);
            }
         });
      }

      ImageView praiseView = (ImageView)this.findCachedViewById(R.id.iv_praise);
      int imageRes;
      if(like) {
         imageRes = R.drawable.ic_praisel_user;
      } else {
         imageRes = R.drawable.ic_not_praise_user;
      }

      praiseView.setImageResource(imageRes);
   }

   private final View generateTvTag(String text) {
      TextView tagView = new TextView(this);
      tagView.setPadding(DensityUtils.dp2px(tagView.getContext(), 6.0F), DensityUtils.dp2px(tagView.getContext(), 4.0F), DensityUtils.dp2px(tagView.getContext(), 6.0F), DensityUtils.dp2px(tagView.getContext(), 4.0F));
      FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(DensityUtils.dp2px(tagView.getContext(), 6.0F), 0, 0, 0);
      tagView.setLayoutParams(layoutParams);
      tagView.setMaxLines(1);
      tagView.setBackground(tagView.getResources().getDrawable(R.drawable.shape_button_default_blue_4dp_radius));
      tagView.setText(text);
      tagView.setTextColor(tagView.getResources().getColor(R.color.white));
      tagView.setTextSize(12.0F);
      return tagView;
   }

   // Accessors used by the listeners and observers created in init().
   public static final UserViewModel getUserViewModel(PersonalActivity activity) {
      return activity.userViewModel;
   }

   public static final void setCurrentPage(PersonalActivity activity, int currentPage) {
      activity.currentPage = currentPage;
   }

   public static final void setInputDialogFragment(PersonalActivity activity, InputDialogFragment dialog) {
      activity.inputDialogFragment = dialog;
   }

   public static final void refresh(PersonalActivity activity, String userId) {
      activity.refresh(userId);
   }

   public static final void setLikeButtonState(PersonalActivity activity, String userId, boolean like) {
      activity.setLikeButtonState(userId, like);
   }

   public static final void setLike(PersonalActivity activity, boolean like) {
      activity.isLike = like;
   }

   public static final View generateTvTag(PersonalActivity activity, String text) {
      return activity.generateTvTag(text);
   }

   public static final MomentAdapter getAdapter(PersonalActivity activity) {
      return activity.adapter;
   }

   public static final int getCurrentPage(PersonalActivity activity) {
      return activity.currentPage;
   }

   public static final String getUserId(PersonalActivity activity) {
      return activity.userId;
   }

   public PersonalActivity() {
      List momentList = new ArrayList();
      this.adapter = new MomentAdapter(momentList, false);
      this.currentPage = 1;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final void launch(Context context, String userId) {
         Intent intent = new Intent(context, PersonalActivity.class);
         intent.putExtra("KEY_USER_ID", userId);
         context.startActivity(intent);
      }
   }
}
