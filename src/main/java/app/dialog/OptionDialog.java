/*
 * Builds a single-choice list dialog from an OptionConfig entirely in its constructor: one
 * inflated row per non-null option, showing its label, an optional description and a selected or
 * unselected icon. Each row's click handler comes from the OptionListener's rowClickListener, and
 * the cancel row closes the dialog through DismissClickListener.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;
import java.util.Set;

import base.BaseDialog;
import option.OptionItem;
import option.OptionListener;

public class OptionDialog<T> extends BaseDialog {
    public OptionListener listener;
    public OptionConfig<T> config;
    public LinearLayout cancelView;
    public LinearLayout optionsContainer;
    public TextView titleView;
    public TextView subtitleView;
    public LayoutInflater inflater;

    public OptionDialog(Context context, OptionConfig<T> config, OptionListener listener) {
        super(context);
        // Assigned before the empty check, so listener is set even when the constructor returns
        // early and the view fields stay null.
        this.listener = listener;

        // A null or empty set dismisses the dialog and ends the constructor here.
        if (config.options == null || config.options.size() <= 0) {
            dismiss();
            return;
        }
        this.config = config;
        this.cancelView = findViewById(2131231003);
        this.optionsContainer = findViewById(2131231013);
        this.titleView = findViewById(2131231384);
        this.subtitleView = findViewById(2131231383);
        this.inflater = LayoutInflater.from(this.context);

        titleView.setText(this.config.title);
        // The subtitle is never stored, so it is always empty
        Objects.requireNonNull(this.config);
        if (TextUtils.isEmpty("")) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            Objects.requireNonNull(this.config);
            subtitleView.setText("");
        }

        cancelView.setOnClickListener(new DismissClickListener(this));
        for (OptionItem<T> option : this.config.options) {
            if (option == null) {
                continue;
            }
            // Inflating with a null root means the row root's own layout attributes are not
            // applied when it is added to the container.
            View view = inflater.inflate(2131427422, null);
            TextView optionNameView = view.findViewById(2131231361);
            TextView optionDescriptionView = view.findViewById(2131231324);
            ImageView optionItemIconView = view.findViewById(2131230972);

            optionNameView.setText(option.label);

            // A null or empty description hides the description view instead of leaving a blank
            // line.
            if (!TextUtils.isEmpty(option.description)) {
                optionDescriptionView.setVisibility(View.VISIBLE);
                optionDescriptionView.setText(option.description);
            } else {
                optionDescriptionView.setVisibility(View.GONE);
            }

            // Example: with selectedId 2, only the row whose option id is 2 gets the first icon;
            // every other row gets the second.
            optionItemIconView.setImageResource(this.config.selectedId == option.id ? 2131165437 : 2131165436);
            // listener is not null-checked here, so it must be non-null whenever a non-null option
            // exists.
            view.setOnClickListener(listener.rowClickListener(this, option));

            optionsContainer.addView(view);
        }

    }

    @Override
    public int getLayoutId() {
        return 2131427396;
    }

    /**
     * Because options is a Set, equal options give a single row, and rows appear in the set's
     * iteration order.
     */
    public static class OptionConfig<T> {
        /**
         * 弹窗的标题
         */
        public String title;
        /**
         * 需要显示的选项列表
         */
        public Set<OptionItem<T>> options;
        /**
         * 当前选择的选项id
         */
        public int selectedId;

        public OptionConfig(String title, String subtitle, Set<OptionItem<T>> options, int selectedId) {
            this.title = title;
            this.options = options;
            this.selectedId = selectedId;
        }
    }
}
