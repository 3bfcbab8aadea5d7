/*
 * Binds MainActivity's views by id. The constructor looks up each required view, casts it into the
 * matching activity field, and attaches a debouncing click listener that forwards to
 * onViewClicked. The four tabs, the detect animation and the avatar get both a field and a
 * listener, title, toolbar and the fragment container get only a field, and begin_detect gets only
 * a listener. unbind reverses this once, nulling the fields and listeners, and throws if called
 * again.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.demo.respiratoryhealthstudy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private MainActivity target;

    /**
     * Views that carry listeners are kept so unbind can detach them; the fields on target are
     * cleared separately.
     */
    private View rbHomeView;
    private View rbFindView;
    private View rbDeviceView;
    private View rbMineView;
    private View homeDetectView;
    private View iconView;
    private View beginDetectView;

    public MainActivity_ViewBinding(MainActivity target) {
        // The single-argument form searches the window's whole decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description when the id is missing from the
        // layout, so a layout mismatch fails at bind time rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.content_rb_home, "field 'rbHome' and method 'onViewClicked'");
        target.rbHome = Utils.castView(view, R.id.content_rb_home, "field 'rbHome'", TextView.class);
        rbHomeView = view;
        // The debouncing listener suppresses repeat clicks in quick succession, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.content_rb_find, "field 'rbFind' and method 'onViewClicked'");
        target.rbFind = Utils.castView(view, R.id.content_rb_find, "field 'rbFind'", TextView.class);
        rbFindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.content_rb_devices, "field 'rbDevice' and method 'onViewClicked'");
        target.rbDevice = Utils.castView(view, R.id.content_rb_devices, "field 'rbDevice'", TextView.class);
        rbDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.content_rb_mine, "field 'rbMine' and method 'onViewClicked'");
        target.rbMine = Utils.castView(view, R.id.content_rb_mine, "field 'rbMine'", TextView.class);
        rbMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        // title and toolbar get no listener, so unbind has nothing to detach for them.
        view = Utils.findRequiredView(source, R.id.title, "field 'title'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);

        view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);


        view = Utils.findRequiredView(source, R.id.homeDetect, "field 'detect' and method 'onViewClicked'");
        target.detect = Utils.castView(view, R.id.homeDetect, "field 'detect'", LottieAnimationView.class);
        homeDetectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_container, "field 'frameLayout'");
        target.frameLayout = Utils.castView(view, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.icon, "field 'mCivAvatar' and method 'onViewClicked'");
        target.mCivAvatar = Utils.castView(view, R.id.icon, "field 'mCivAvatar'", CircleImageView.class);
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // begin_detect is bound for clicks only, with no target field assigned; its view is kept
        // just so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.begin_detect, "method 'onViewClicked'");
        beginDetectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind fails fast instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else is what makes a later call see null and throw.
        this.target = null;

        // Drops the activity's references to every bound view.
        target.rbHome = null;
        target.rbFind = null;
        target.rbDevice = null;
        target.rbMine = null;
        target.title = null;
        target.toolbar = null;
        target.detect = null;
        target.frameLayout = null;
        target.mCivAvatar=null;

        // Each kept view loses its listener, which held a reference to target.
        rbHomeView.setOnClickListener(null);
        rbHomeView = null;

        rbFindView.setOnClickListener(null);
        rbFindView = null;

        rbDeviceView.setOnClickListener(null);
        rbDeviceView = null;

        rbMineView.setOnClickListener(null);
        rbMineView = null;

        homeDetectView.setOnClickListener(null);
        homeDetectView = null;

        iconView.setOnClickListener(null);
        iconView = null;

        beginDetectView.setOnClickListener(null);
        beginDetectView = null;


    }
}
