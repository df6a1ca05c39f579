package com.alnotro.trueprocure.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnotro.trueprocure.R;

/**
 * Search bar opened from a menu item: a text field with a suggestion list under it, both built in
 * code. Every text change goes to the OnQueryTextListener; the list shows exactly the suggestions
 * it is given, in the given order, so a tapped position indexes the caller's own list. The view
 * filters nothing itself.
 */
public class MaterialSearchView extends FrameLayout {

    private boolean mIsSearchOpen = false;

    private LinearLayout mSearchLayout;
    private EditText mSearchEditText;
    private ListView mSuggestionListView;

    private OnQueryTextListener mOnQueryChangeListener;
    private SearchViewListener mSearchViewListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        // Hidden until the search is opened.
        mSearchLayout = new LinearLayout(context);
        mSearchLayout.setOrientation(LinearLayout.VERTICAL);
        mSearchLayout.setBackgroundColor(Color.WHITE);
        mSearchLayout.setVisibility(View.GONE);
        addView(mSearchLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mSearchEditText = new EditText(context);
        mSearchEditText.setSingleLine(true);
        mSearchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEditText.setTextColor(Color.BLACK);
        mSearchEditText.setHintTextColor(Color.GRAY);
        mSearchEditText.setHint(android.R.string.search_go);
        mSearchEditText.setPadding(padding, padding, padding, padding);
        mSearchLayout.addView(mSearchEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Callers look the list up by this id.
        mSuggestionListView = new ListView(context);
        mSuggestionListView.setId(R.id.suggestion_list);
        mSuggestionListView.setBackgroundColor(Color.WHITE);
        mSuggestionListView.setVisibility(View.GONE);
        mSearchLayout.addView(mSuggestionListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnQueryChangeListener != null) {
                    mOnQueryChangeListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware enter key sends a down and an up event; only the down one submits.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    onSubmitQuery();
                }
                return true;
            }
        });
    }

    /**
     * When the listener does not handle the submit, the keyboard is hidden and the search stays
     * open with its suggestions.
     */
    private void onSubmitQuery() {
        String query = mSearchEditText.getText().toString();
        if (mOnQueryChangeListener == null || !mOnQueryChangeListener.onQueryTextSubmit(query)) {
            hideKeyboard();
        }
    }

    public boolean isSearchOpen() {
        return mIsSearchOpen;
    }

    /**
     * Taps on the item open the search; the item is not passed on to onOptionsItemSelected.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    private void showSearch() {
        if (mIsSearchOpen) {
            return;
        }
        // Suggestions left from an earlier search are not shown again.
        dismissSuggestions();
        setVisibility(View.VISIBLE);
        mSearchLayout.setVisibility(View.VISIBLE);
        mIsSearchOpen = true;
        mSearchEditText.requestFocus();
        showKeyboard();
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewShown();
        }
    }

    /**
     * Clears the text (the listener sees an empty query), hides the suggestions and the bar, and
     * tells the SearchViewListener. Does nothing when the search is not open. The suggestion adapter
     * is kept, so an item click handler may still read it after closing.
     */
    public void closeSearch() {
        if (!mIsSearchOpen) {
            return;
        }
        mSearchEditText.setText(null);
        dismissSuggestions();
        hideKeyboard();
        mSearchEditText.clearFocus();
        mSearchLayout.setVisibility(View.GONE);
        mIsSearchOpen = false;
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewClosed();
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    /**
     * Shows the suggestions as given, in order. An empty or null array hides the list.
     */
    public void setSuggestions(String[] suggestions) {
        if (suggestions == null || suggestions.length == 0) {
            dismissSuggestions();
            return;
        }
        mSuggestionListView.setAdapter(new SuggestionAdapter(getContext(), suggestions));
        mSuggestionListView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list; its adapter stays set.
     */
    public void dismissSuggestions() {
        mSuggestionListView.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mSuggestionListView.setOnItemClickListener(listener);
    }

    public void setHint(CharSequence hint) {
        mSearchEditText.setHint(hint);
    }

    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Plain one-line rows, dark text on the white list.
     */
    private static class SuggestionAdapter extends ArrayAdapter<String> {

        SuggestionAdapter(Context context, String[] suggestions) {
            super(context, android.R.layout.simple_list_item_1, suggestions);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getView(position, convertView, parent);
            textView.setTextColor(Color.BLACK);
            return textView;
        }
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
