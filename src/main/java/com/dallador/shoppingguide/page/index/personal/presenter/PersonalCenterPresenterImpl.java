/*
 * Drives the personal centre through three entry points. init sets the tap handlers. refreshState
 * shows the log-in text when no user is logged in; otherwise it requests user/info and fills the
 * avatar, nickname, sign-in reminders, points and monthly estimates. refresh requests
 * personal/config and shows the activity picture and three tool grids, hiding any section that
 * came back absent or empty. Both requests log failures through one shared consumer, and each
 * success handler does nothing if the view returns null for its first widget.
 */
package com.dallador.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dallador.shoppingguide.network.ApiClient;
import com.dallador.shoppingguide.page.index.personal.PersonalCenterView;
import com.dallador.shoppingguide.page.index.personal.bean.PersonalConfig;
import com.dallador.shoppingguide.page.index.personal.bean.UserInfo;
import com.dallador.shoppingguide.page.personal.login.UserLoginActivity;
import com.dallador.shoppingguide.page.point.SignInActivity;
import com.dallador.shoppingguide.ui.adapter.PicTextGridAdapter;
import com.dallador.shoppingguide.ui.widget.MyGridView;
import com.dallador.shoppingguide.util.common.LogUtil;
import com.dallador.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app11574.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Fills the personal centre from user/info and personal/config; a failed request leaves it as it is.
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter {
    /**
     * Shared by both requests: a failure only writes a log line, so the screen keeps what it
     * showed before.
     */
    private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            LogUtil.error("PersonalCenter---HTTP_ERROR->" + throwable);
        }
    };
    private final PersonalCenterView view;

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getLoginRegisterText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a user is logged in, the text shows the nickname and tapping it does
                // nothing.
                if (!LoginUtil.isLoggedIn(v.getContext())) {
                    open(UserLoginActivity.class);
                }
            }
        });
        view.getSignInLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(SignInActivity.class);
            }
        });
    }

    @Override
    public void refresh() {
        ApiClient.request(ApiClient.getService("http://api.shopping.example/").getPersonalConfig(params("personal/config")),
                new Consumer<PersonalConfig>() {
                    @Override
                    public void accept(PersonalConfig config) {
                        // A null image drops the whole answer, leaving every section as it was.
                        if (view.getConfigActImage() == null) {
                            return;
                        }
                        // An absent act hides its section and skips the image load.
                        view.getConfigActLayout().setVisibility(config.getAct() == null ? View.GONE : View.VISIBLE);
                        if (config.getAct() != null) {
                            loadPicture(config.getAct().getImage(), view.getConfigActImage());
                        }
                        showTools(view.getTkToolsLayout(), view.getTkToolsGrid(), config.getTkTools());
                        showTools(view.getActivityLayout(), view.getActivityGrid(), config.getActivities());
                        showTools(view.getToolsLayout(), view.getToolsGrid(), config.getTools());
                    }
                }, LOG_ERROR);
    }

    @Override
    public void refreshState() {
        // A logged-out user returns before any request, so the avatar, points and sign views keep
        // whatever they showed last.
        if (!LoginUtil.isLoggedIn(view.getHostActivity())) {
            view.getLoginRegisterText().setText("登录/注册");
            return;
        }
        ApiClient.request(ApiClient.getService("http://api.shopping.example/").getUserInfo(params("user/info")),
                new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo user) {
                        if (view.getUserLogo() == null) {
                            return;
                        }
                        loadPicture(user.getAvatar(), view.getUserLogo());
                        view.getLoginRegisterText().setText(user.getNickname());
                        view.getSignBaseLayout().setVisibility(View.VISIBLE);
                        // Exactly one of the two reminders is visible, chosen by isSigned.
                        view.getSignRemindText().setVisibility(user.isSigned() ? View.VISIBLE : View.GONE);
                        view.getNotSignRemindLayout().setVisibility(user.isSigned() ? View.GONE : View.VISIBLE);
                        view.getPointNumText().setText(user.getPoints());
                        view.getEstimateThisMonthText().setText(user.getEstimateThisMonth());
                        view.getEstimateLastMonthText().setText(user.getEstimateLastMonth());
                    }
                }, LOG_ERROR);
    }

    /**
     * Each request carries the parameters that ApiClient.params builds from the route and the host
     * activity.
     */
    private Map<String, String> params(String route) {
        return ApiClient.params(route, view.getHostActivity());
    }

    private void open(Class<? extends Activity> screen) {
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), screen));
    }

    /**
     * Glide is tied to the host activity, not to the image's context; the placeholder shows until
     * the url loads.
     */
    private void loadPicture(String url, ImageView image) {
        Glide.with(view.getHostActivity()).load(url).placeholder(R.drawable.icon_goods_placeholder).into(image);
    }

    /**
     * Hides the section for a null or empty list. Null returns before touching the grid, while an
     * empty list still gets an empty adapter. Titles and icons go into two parallel lists, so
     * entry i of each belongs to the same tool; for example, tools A with icon a and B with icon b
     * give names [A, B] and icons [a, b].
     */
    private void showTools(LinearLayout base, MyGridView grid, final List<PersonalConfig.Tool> tools) {
        base.setVisibility(tools == null || tools.isEmpty() ? View.GONE : View.VISIBLE);
        if (tools == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        List<String> icons = new ArrayList<>();
        for (PersonalConfig.Tool tool : tools) {
            names.add(tool.getTitle());
            icons.add(tool.getIcon());
        }
        grid.setAdapter(new PicTextGridAdapter(names, icons));
    }
}
