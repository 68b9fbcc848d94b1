/*
 * Profile-editing screen for the avatar, signature, profession, industry, city and a real-name
 * entry, with the nickname shown but not edited here. On start it asks UserViewModel for the user
 * and, when the data arrives, fills each view through a setter that also stores the value in a
 * field. Dialogs, option pickers and the avatar upload change those same fields, and the submit
 * button copies them into an EditUserInfoReq for saveUserInfo. The city and industry pickers are
 * wired only after user info has arrived, because their preselected rows depend on the loaded
 * values; their option lists come from JSON assets read by initDataFromAssets. A successful save
 * shows a toast and closes the screen.
 */
package com.obnotix.buding.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obnotix.buding.App;
import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.BaseObserver;
import com.obnotix.buding.common.UserViewModel;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.login.model.EditUserInfoReq;
import com.obnotix.buding.mine.model.IndustryVO;
import com.obnotix.buding.mine.model.ProvinceVO;
import com.obnotix.buding.oss.OssUploader;
import com.obnotix.buding.picker.ImagePicker;
import com.obnotix.buding.util.AppExtensionsKt;
import com.obnotix.image.ImageViewExtensionsKt;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks, so a storage-permission request started from the
 * camera icon continues in onPermissionsGranted or ends with a toast in onPermissionsDenied.
 */
public final class MineBriefActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private UserViewModel viewModel;
    /**
     * Remote URL of the avatar. It is set from the loaded user info or from a successful upload,
     * and it is the value sent as iconImage on submit.
     */
    private String avatarUrl = "";
    /**
     * The edited values below are kept in step with their TextViews by the setters. They start
     * empty, so a submit before user info loads sends an empty nickname and signature, and sends
     * the marker for city, industry and position.
     */
    private String nickname = "";
    private String signature = "";
    private String profession = "";
    private String industry = "";
    private String city = "";
    /**
     * Raw map from view id to View, created on first use by findCachedViewById.
     */
    private HashMap viewCache;
    public static final MineBriefActivity.Companion Companion = new MineBriefActivity.Companion();

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_mine_brief;
    }

    @Override
    protected void init() {
        // The ViewModel is scoped to this activity, so every observer below watches the same
        // instance.
        this.viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // The fetch starts before the observers are registered. Its result reaches showUserInfo
        // through the getUserInfo observer.
        this.viewModel.fetchUserInfo();
        this.initView();
        this.viewModel.getUserInfo().observe(this, new BaseLiveDataObserver(this) {
            @Override
            public void onSuccess(Object data) {
                this.showUserInfo((UserInfoVO) data);
            }

            public void showUserInfo(UserInfoVO userInfo) {
                if (userInfo != null) {
                    ImageView avatarView = (ImageView) MineBriefActivity.this.findCachedViewById(R.id.iv_avatar);
                    ImageViewExtensionsKt.loadCircleImage(avatarView, userInfo.getIconImage());
                    // The stored value is the remote URL from the profile, so a submit without a
                    // new upload resends the current avatar.
                    MineBriefActivity.this.avatarUrl = userInfo.getIconImage();
                    MineBriefActivity.this.setNickname(userInfo.getUserName());
                    MineBriefActivity.this.setSignature(userInfo.getSignature());
                    MineBriefActivity.this.setProfession(userInfo.getPosition());
                    MineBriefActivity.this.setIndustry(userInfo.getIndustry());
                    MineBriefActivity.this.setCity(userInfo.getCityName());
                    // The pickers are wired here, not in initView, because their preselection
                    // reads the city and industry just set above. Each new user-info value rereads
                    // both assets and replaces the earlier click listeners.
                    MineBriefActivity.this.initLLCityClickEvent();
                    MineBriefActivity.this.initLLIndustryClickEvent();
                    // Only the first tag is checked. When its name equals the literal, the
                    // real-name text is set and coloured blue (#2F80ED).
                    if (userInfo.getUserTag() != null && userInfo.getUserTag().size() > 0) {
                        UserInfoVO.UserTagBean tag = (UserInfoVO.UserTagBean) userInfo.getUserTag().get(0);
                        if ("".equals(tag.getTagName())) {
                            MineBriefActivity.this.setRealName("");
                            ((TextView) MineBriefActivity.this.findCachedViewById(R.id.tv_real_name)).setTextColor(Color.parseColor("#2F80ED"));
                        }
                    }

                }
            }
        });
        // Fires only on a successful save. After the toast the activity finishes, so the previous
        // screen shows again.
        this.viewModel.getSaveResult().observe(this, new BaseLiveDataObserver<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                AppExtensionsKt.toast(MineBriefActivity.this, "");
                MineBriefActivity.this.finish();
            }
        });
        ((Button) this.findCachedViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Nickname, signature and avatar URL are sent as they are. City, industry and
                // position go through getValueIfNotDefault, so an empty one is sent as the marker
                // rather than as an empty string.
                UserViewModel userViewModel = MineBriefActivity.this.viewModel;
                EditUserInfoReq req = new EditUserInfoReq();
                req.setSignature(MineBriefActivity.this.signature);
                req.setUserName(MineBriefActivity.this.nickname);
                req.setIconImage(MineBriefActivity.this.avatarUrl);
                req.setCityName(MineBriefActivity.this.getValueIfNotDefault(MineBriefActivity.this.city));
                req.setIndustry(MineBriefActivity.this.getValueIfNotDefault(MineBriefActivity.this.industry));
                req.setPosition(MineBriefActivity.this.getValueIfNotDefault(MineBriefActivity.this.profession));
                userViewModel.saveUserInfo(req);
            }
        });
    }

    // An empty value is sent as the "#**#" marker.
    private final String getValueIfNotDefault(String value) {
        // Only zero length triggers the marker. A value of spaces, such as "  ", has length 2 and
        // is returned unchanged.
        if (value.length() == 0) {
            value = "#**#";
        }

        return value;
    }

    /**
     * Sets up the listeners that do not depend on loaded data: avatar pick, the signature and
     * profession dialogs, and the real-name entry.
     */
    private final void initView() {
        ((ImageView) this.findCachedViewById(R.id.iv_camera)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Without READ_EXTERNAL_STORAGE, the request is made with code 101 and the flow
                // resumes in the EasyPermissions callbacks. With the permission already granted,
                // the picker opens at once.
                if (!EasyPermissions.hasPermissions(MineBriefActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    EasyPermissions.requestPermissions(MineBriefActivity.this, "示例应用想要访问您的相册", 101, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                } else {
                    // Picker settings: images only, one selectable item with a count badge, no
                    // camera capture, and four grid columns.
                    RxImagePicker.create(ImagePicker.class).pickWechatImages(MineBriefActivity.this, new WechatConfigrationBuilder(MimeType.Companion.ofImage(), false).countable(true).maxSelectable(1).capture(false).spanCount(4).build()).subscribe(new Observer<Result>() {
                        @Override
                        public void onNext(Result result) {
                            uploadPickedImage(result);
                        }

                        public void uploadPickedImage(Result result) {
                            // The picked URI is resolved to a file path. The uploader reads the
                            // file from that path, and the avatar view shows it as soon as the
                            // upload succeeds.
                            final String path = CommonUtils.getFilePath(MineBriefActivity.this, result.getUri());
                            OssUploader uploader = OssUploader.INSTANCE;
                            uploader.upload(path, new OssUploader.UploadCallback() {
                                @Override
                                public void onSuccess(String url) {
                                    // avatarUrl gets the uploaded URL, which submit sends, while
                                    // the view loads the local path. A failed upload leaves
                                    // avatarUrl unchanged and only shows the message.
                                    MineBriefActivity.this.avatarUrl = url;
                                    ImageView avatarView = (ImageView) MineBriefActivity.this.findCachedViewById(R.id.iv_avatar);
                                    ImageViewExtensionsKt.loadCircleImage(avatarView, path);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    ToastUtils.showToast(MineBriefActivity.this, msg);
                                }
                            });
                        }

                        // Subscription, error and completion events are ignored, so a picker error
                        // shows nothing to the user.
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onError(Throwable error) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }

            }
        });
        ((LinearLayout) this.findCachedViewById(R.id.ll_signature)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A new dialog is built on each tap, so the prefilled text always reflects the
                // current signature.
                MaterialDialog dialog = new MaterialDialog(MineBriefActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.title(null, "修改用户签名");
                Integer maxLength = 20;
                // Prefills the current signature and caps input at 20 characters. The other
                // positional arguments are passed exactly as shown.
                com.afollestad.materialdialogs.input.DialogInputExtKt.input(dialog, "", null, MineBriefActivity.this.signature, null, 1, maxLength, true, false, null);
                dialog.positiveButton(R.string.confirm, null, new Function1<MaterialDialog, Unit>() {
                    @Override
                    public Unit invoke(MaterialDialog confirmed) {
                        this.onConfirm(confirmed);
                        return Unit.INSTANCE;
                    }

                    public final void onConfirm(MaterialDialog dialog) {
                        String signature = CommonUtils.getTrimmedText(com.afollestad.materialdialogs.input.DialogInputExtKt.getInputField(dialog));
                        // If the trimmed text is null, the dialog closes and the previous
                        // signature stays.
                        if (signature == null) {
                            return;
                        }

                        // The setter updates both the TextView and the field that submit reads.
                        MineBriefActivity.this.setSignature(signature);
                    }
                });
                dialog.negativeButton(R.string.cancel, null, null);
                dialog.show();
            }
        });
        ((LinearLayout) this.findCachedViewById(R.id.ll_profession)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MaterialDialog dialog = new MaterialDialog(MineBriefActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.title(null, "");
                // Prefills the current profession and caps input at 10 characters.
                com.afollestad.materialdialogs.input.DialogInputExtKt.input(dialog, "", null, MineBriefActivity.this.profession, null, 1, 10, true, false, null);
                dialog.positiveButton(R.string.confirm, null, new Function1<MaterialDialog, Unit>() {
                    @Override
                    public Unit invoke(MaterialDialog confirmed) {
                        this.onConfirm(confirmed);
                        return Unit.INSTANCE;
                    }

                    public final void onConfirm(MaterialDialog dialog) {
                        String profession = CommonUtils.getTrimmedText(com.afollestad.materialdialogs.input.DialogInputExtKt.getInputField(dialog));
                        // The trimmed text becomes the new profession. It is shown at once and
                        // sent on submit through getValueIfNotDefault.
                        MineBriefActivity.this.setProfession(profession);
                    }
                });
                dialog.negativeButton(R.string.cancel, null, null);
                dialog.show();
            }
        });
        ((LinearLayout) this.findCachedViewById(R.id.ll_real_name)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TextView realNameView = (TextView) MineBriefActivity.this.findCachedViewById(R.id.tv_real_name);
                // RealNameActivity opens only while the real-name text equals the literal. That is
                // the same value showUserInfo sets when the first tag's name matches it.
                if ("".equals(realNameView.getText())) {
                    RealNameActivity.Companion.launch(MineBriefActivity.this);
                }

            }
        });
    }

    /**
     * Loads industry.json, builds the two picker columns, works out the preselected rows from the
     * current industry, and attaches the picker to ll_industry.
     */
    private final void initLLIndustryClickEvent() {
        this.initDataFromAssets("industry.json", new Function1<String, Unit>() {
            @Override
            public Unit invoke(String json) {
                this.onIndustriesLoaded(json);
                return Unit.INSTANCE;
            }

            public final void onIndustriesLoaded(String json) {
                // Parses the whole asset text into IndustryVO items using the matching type token.
                List<IndustryVO> industries = (List<IndustryVO>) CommonUtils.fromJson(json, new IndustryListTypeToken().getType());
                final List<String> names = new ArrayList<>();
                final List<List<String>> subs = new ArrayList<>();
                // IntRef holders let the anonymous listeners below both read and update the
                // selected indices. A plain local captured by an inner class cannot be reassigned.
                final Ref.IntRef selectedIndex = new Ref.IntRef();
                selectedIndex.element = 0;
                final Ref.IntRef selectedSub = new Ref.IntRef();
                selectedSub.element = 0;
                int ix = 0;

                // names and subs grow in step, so row i of the first column maps to sub list i in
                // the second column.
                for (IndustryVO industry : industries) {
                    names.add(industry.getName());
                    subs.add(industry.getSub());
                    // Preselect the industry the user already has.
                    if (!StringsKt.isBlank(MineBriefActivity.this.industry) && industry.getSub().indexOf(MineBriefActivity.this.industry) != -1) {
                        // When several industries contain the value, the last match wins, because
                        // later iterations overwrite both indices. For example, a value at
                        // position 2 in the fourth industry gives selectedIndex 3 and selectedSub
                        // 2.
                        selectedIndex.element = ix;
                        selectedSub.element = industry.getSub().indexOf(MineBriefActivity.this.industry);
                    }
                    ++ix;
                }

                ((LinearLayout) MineBriefActivity.this.findCachedViewById(R.id.ll_industry)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The picker is rebuilt on every click, so setSelectOptions reads the
                        // indices saved by the previous choice and reopens at that choice.
                        OptionsPickerView<String> picker = new OptionsPickerBuilder(MineBriefActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public final void onOptionsSelect(int options1, int sub, int options3, View clickedView) {
                                String industryName = names.get(options1);
                                selectedIndex.element = options1;
                                Ref.IntRef subRef = selectedSub;
                                // Picking the first top-level row clears the industry and stores
                                // sub index 0, whatever the second column showed. Any other row
                                // stores the chosen sub-industry name, for example subs[2][1] for
                                // options 2 and 1.
                                if (options1 == 0) {
                                    MineBriefActivity.this.setIndustry("");
                                    sub = 0;
                                } else {
                                    String subName = subs.get(options1).get(sub);
                                    MineBriefActivity.this.setIndustry(subName);
                                }

                                subRef.element = sub;
                            }
                        }).setSelectOptions(selectedIndex.element, selectedSub.element).setTitleText("").setDividerColor(Color.BLACK).isDialog(false).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
                        // Two linked columns: top-level names, then the sub list of the chosen
                        // name. Null leaves out a third column.
                        picker.setPicker(names, subs, null);
                        picker.show();
                    }
                });
            }
        });
    }

    /**
     * Works like initLLIndustryClickEvent, but reads city.json, builds province and city columns,
     * and stores only the city name.
     */
    private final void initLLCityClickEvent() {
        this.initDataFromAssets("city.json", new Function1<String, Unit>() {
            @Override
            public Unit invoke(String json) {
                this.onProvincesLoaded(json);
                return Unit.INSTANCE;
            }

            public final void onProvincesLoaded(String json) {
                // Parses the asset into ProvinceVO items. Each item's CityBean list is flattened
                // to plain names below.
                List<ProvinceVO> provinces = (List<ProvinceVO>) CommonUtils.fromJson(json, new ProvinceListTypeToken().getType());
                final List<String> names = new ArrayList<>();
                final List<List<String>> cityNames = new ArrayList<>();
                final Ref.IntRef selectedProvince = new Ref.IntRef();
                selectedProvince.element = 0;
                final Ref.IntRef selectedCity = new Ref.IntRef();
                selectedCity.element = 0;
                int ix = 0;

                for (ProvinceVO province : provinces) {
                    names.add(province.getName());
                    List<ProvinceVO.CityBean> cities = province.getCity();
                    // Sized to the province's city count, so its indices match the CityBean order.
                    List<String> provinceCityNames = new ArrayList<>(cities.size());

                    for (ProvinceVO.CityBean city : cities) {
                        provinceCityNames.add(city.getName());
                    }

                    cityNames.add(provinceCityNames);
                    // Preselect the city the user already has.
                    if (!StringsKt.isBlank(MineBriefActivity.this.city) && provinceCityNames.indexOf(MineBriefActivity.this.city) != -1) {
                        // As with industries, the last province containing the city wins. A city
                        // found in no list leaves the picker at row 0, 0.
                        selectedProvince.element = ix;
                        selectedCity.element = provinceCityNames.indexOf(MineBriefActivity.this.city);
                    }
                    ++ix;
                }

                ((LinearLayout) MineBriefActivity.this.findCachedViewById(R.id.ll_city)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        OptionsPickerView<String> picker = new OptionsPickerBuilder(MineBriefActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public final void onOptionsSelect(int options1, int options2, int options3, View clickedView) {
                                String provinceName = names.get(options1);
                                // options2 is read from the chosen province's own list, so its
                                // range depends on how many cities that province has.
                                String cityName = cityNames.get(options1).get(options2);
                                // The indices are saved so the next click reopens at this choice.
                                // Only the city name reaches the field and the request, not the
                                // province.
                                selectedProvince.element = options1;
                                selectedCity.element = options2;
                                MineBriefActivity.this.setCity(cityName);
                            }
                        }).setSelectOptions(selectedProvince.element, selectedCity.element).setTitleText("").setDividerColor(Color.BLACK).isDialog(false).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
                        picker.setPicker(names, cityNames, null);
                        picker.show();
                    }
                });
            }
        });
    }

    /**
     * Reads the named asset in full, emits it as one string, and passes it to action from
     * BaseObserver.next. Threading for the read and the callback comes from
     * RxSchedulers.applySchedulers.
     */
    private final void initDataFromAssets(final String filename, final Function1<? super String, Unit> action) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(ObservableEmitter<String> emitter) {
                try {
                    StringBuilder builder = new StringBuilder();
                    // try-with-resources closes the reader and the asset stream even when opening
                    // or reading throws.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(MineBriefActivity.this.getAssets().open(filename)))) {
                        // forEachLine removes line terminators and AssetLineAppender adds none, so
                        // lines are joined end to end. This keeps JSON parseable unless a string
                        // value is split across lines.
                        TextStreamsKt.forEachLine(reader, new AssetLineAppender(builder));
                    }

                    // Exactly one value is emitted, and then the stream completes.
                    emitter.onNext(builder.toString());
                    emitter.onComplete();
                } catch (Exception e) {
                    // Open or read failures, including a missing asset, go to onError, and action
                    // is not called.
                    emitter.onError(e);
                }

            }
        }).compose(RxSchedulers.<String>applySchedulers()).subscribe(new BaseObserver(MineBriefActivity.this) {
            @Override
            public void next(Object data) {
                this.invokeAction((String) data);
            }

            public void invokeAction(String json) {
                action.invoke(json);
            }
        });
    }

    /**
     * Each setter below writes the TextView and the matching field together, so what is shown is
     * what submit sends.
     */
    private final void setNickname(String nickname) {
        TextView nicknameView = (TextView) this.findCachedViewById(R.id.tv_nickname);
        nicknameView.setText(nickname);
        this.nickname = nickname;
    }

    private final void setSignature(String signature) {
        TextView signatureView = (TextView) this.findCachedViewById(R.id.tv_signature);
        signatureView.setText(signature);
        this.signature = signature;
    }

    private final void setProfession(String profession) {
        TextView professionView = (TextView) this.findCachedViewById(R.id.tv_profession);
        professionView.setText(profession);
        this.profession = profession;
    }

    private final void setCity(String city) {
        TextView cityView = (TextView) this.findCachedViewById(R.id.tv_city);
        cityView.setText(city);
        this.city = city;
    }

    private final void setIndustry(String industry) {
        TextView industryView = (TextView) this.findCachedViewById(R.id.tv_industry);
        industryView.setText(industry);
        this.industry = industry;
    }

    /**
     * The real name touches only the view. It has no field and is not part of the saved request.
     */
    private final void setRealName(String realName) {
        TextView realNameView = (TextView) this.findCachedViewById(R.id.tv_real_name);
        realNameView.setText(realName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions sends the result to onPermissionsGranted or
        // onPermissionsDenied in this class.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shown for any denied request code; the permission is not requested again here.
        ToastUtils.showToast(this, "打开相册权限才能更换头像");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Once permission is granted, runs the same flow as the camera icon: pick one image,
        // upload it, then on success store the URL and show the local file.
        RxImagePicker.create(ImagePicker.class).pickWechatImages(this, new WechatConfigrationBuilder(MimeType.Companion.ofImage(), false).countable(true).maxSelectable(1).capture(false).spanCount(4).build()).subscribe(new Observer<Result>() {
            @Override
            public void onNext(Result result) {
                uploadPickedImage(result);
            }

            public void uploadPickedImage(Result result) {
                final String path = CommonUtils.getFilePath(MineBriefActivity.this, result.getUri());
                OssUploader uploader = OssUploader.INSTANCE;
                uploader.upload(path, new OssUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        // Only a successful upload changes the URL that submit sends.
                        MineBriefActivity.this.avatarUrl = url;
                        ImageView avatarView = (ImageView) MineBriefActivity.this.findCachedViewById(R.id.iv_avatar);
                        ImageViewExtensionsKt.loadCircleImage(avatarView, path);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showToast(MineBriefActivity.this, msg);
                    }
                });
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Looks views up lazily by id and caches them in viewCache; ids are boxed as map keys.
     */
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null lookup result is stored but fails this check on the next call, so a missing view
        // is searched for again each time.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        public final void launch(Activity activity) {
            // The intent uses the application context from App, and the given activity starts it,
            // so no extras are passed.
            Intent intent = new Intent(App.Companion.getContext(), MineBriefActivity.class);
            activity.startActivity(intent);
        }

        private Companion() {
        }
    }
}
