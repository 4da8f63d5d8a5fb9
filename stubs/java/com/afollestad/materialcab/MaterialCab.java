// Stand-in for material-cab (com.afollestad.materialcab; not served by the registries here),
// written from the app's calls.
package com.afollestad.materialcab;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

/**
 * A contextual action bar: a Toolbar with a close icon, a title and a menu, put in place of the
 * activity's view (or ViewStub) with the given id while a selection is active.
 */
public class MaterialCab {

    public interface Callback {
        boolean onCabCreated(MaterialCab cab, Menu menu);

        boolean onCabItemClicked(MenuItem item);

        boolean onCabFinished(MaterialCab cab);
    }

    private final AppCompatActivity activity;
    private final int attachToId;
    private int backgroundColorRes;
    private int menuRes;
    private int closeDrawableRes;
    private Toolbar toolbar;
    private Callback callback;
    private boolean active;

    public MaterialCab(AppCompatActivity activity, int attachToId) {
        this.activity = activity;
        this.attachToId = attachToId;
    }

    public MaterialCab setBackgroundColorRes(int colorRes) {
        this.backgroundColorRes = colorRes;
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        }
        return this;
    }

    public MaterialCab setMenu(int menuRes) {
        this.menuRes = menuRes;
        if (toolbar != null) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuRes);
        }
        return this;
    }

    public MaterialCab setCloseDrawableRes(int drawableRes) {
        this.closeDrawableRes = drawableRes;
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawableRes);
        }
        return this;
    }

    /** Shows the bar (once; later calls while active keep it as it is). */
    public MaterialCab start(Callback callback) {
        this.callback = callback;
        if (active) {
            return this;
        }
        if (toolbar == null) {
            toolbar = createToolbar();
        }
        toolbar.setVisibility(View.VISIBLE);
        active = true;
        if (callback != null && !callback.onCabCreated(this, toolbar.getMenu())) {
            finish();
        }
        return this;
    }

    public MaterialCab setTitleRes(int titleRes, Object... formatArgs) {
        // Before start() creates the bar, this stub drops the title, while the library keeps it
        // and shows it once the bar appears.
        if (toolbar != null) {
            toolbar.setTitle(activity.getString(titleRes, formatArgs));
        }
        return this;
    }

    public Menu getMenu() {
        return toolbar != null ? toolbar.getMenu() : null;
    }

    public boolean isActive() {
        return active;
    }

    /** Hides the bar unless the callback's onCabFinished says no. */
    public void finish() {
        if (callback != null && !callback.onCabFinished(this)) {
            return;
        }
        active = false;
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    private Toolbar createToolbar() {
        Toolbar bar = new Toolbar(activity);
        bar.setId(attachToId);
        if (backgroundColorRes != 0) {
            bar.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        }
        if (menuRes != 0) {
            bar.inflateMenu(menuRes);
        }
        if (closeDrawableRes != 0) {
            bar.setNavigationIcon(closeDrawableRes);
        }
        bar.setNavigationOnClickListener(v -> finish());
        bar.setOnMenuItemClickListener(item -> callback != null && callback.onCabItemClicked(item));

        ViewGroup.LayoutParams wrap = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View place = activity.findViewById(attachToId);
        if (place instanceof ViewGroup) {
            // a container: the bar goes inside it
            bar.setId(View.NO_ID);
            ((ViewGroup) place).addView(bar, wrap);
        } else if (place != null && place.getParent() instanceof ViewGroup) {
            // a ViewStub (or plain view): the bar takes its place and layout params
            ViewGroup parent = (ViewGroup) place.getParent();
            int index = parent.indexOfChild(place);
            ViewGroup.LayoutParams params = place.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(bar, index, params != null ? params : wrap);
        } else {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bar, wrap);
        }
        return bar;
    }
}
