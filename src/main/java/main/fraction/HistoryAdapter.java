/*
 * Feeds a RecyclerView with saved calculation entries and adds one extra row at index 0 that shows
 * only a clear button. getItemCount adds one for that row, and onBindViewHolder subtracts one from
 * the other positions to index the list. Every row uses the same item layout and switches
 * visibility between the button and the entry views. A click on the button goes to the listener
 * given to the constructor. The constructor copies the list into the adapter's own ArrayList, so
 * adding or removing items in the caller's list later does not show here.
 */
package main.fraction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import main.fraction.history.History;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * Filled once in the constructor. No method of this class changes it afterwards, so showing
     * new data takes a new adapter.
     */
    private ArrayList<History> dataSet = new ArrayList<>();
    Context mContext;
    MainActivity.DeleteHistoryListener listener;

    @Override
    public ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        // Inflates with mContext and attachToRoot false, because the RecyclerView attaches the row
        // view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.history_item, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The first row holds the "clear history" button, the rest show entries
        if (position == 0) {
            viewHolder.btnClear.setVisibility(View.VISIBLE);
            viewHolder.llHistory.setVisibility(View.GONE);
            viewHolder.llDivider.setVisibility(View.GONE);
            viewHolder.btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDeleteHistory();
                }
            });
        } else {
            viewHolder.btnClear.setVisibility(View.GONE);
            viewHolder.llHistory.setVisibility(View.VISIBLE);
            viewHolder.llDivider.setVisibility(View.VISIBLE);
            // Entries start at row 1, so position 1 reads dataSet index 0. With data from
            // DBHelper.getAllHistories, that is the entry with the highest id.
            History history = dataSet.get(position -1);
            viewHolder.txtResultNumber1.setText(history.getF1Number());
            viewHolder.txtResultNumerator1.setText(history.getF1Numerator());
            viewHolder.txtResultDenominator1.setText(history.getF1Denominator());
            // Rows are recycled, so the second-fraction texts are cleared here. Without this, a
            // row reused from a two-operand entry would keep that entry's old values.
            if (isEmptySecondFraction(history)) {
                viewHolder.txtOperation.setVisibility(View.GONE);
                viewHolder.txtResultNumber2.setText("");
                viewHolder.txtResultNumerator2.setText("");
                viewHolder.txtResultDenominator2.setText("");
            } else {
                viewHolder.txtOperation.setVisibility(View.VISIBLE);
                viewHolder.txtResultNumber2.setText(history.getF2Number());
                viewHolder.txtResultNumerator2.setText(history.getF2Numerator());
                viewHolder.txtResultDenominator2.setText(history.getF2Denominator());
            }
            viewHolder.txtResultNumber3.setText(history.getF3Number());
            // An f3 numerator of exactly "0" is shown as empty text. Any other value, including
            // "00", is shown as stored.
            viewHolder.txtResultNumerator3.setText("0".equals(history.getF3Numerator()) ? "" : history.getF3Numerator());
            viewHolder.txtResultDenominator3.setText(history.getF3Denominator());
            viewHolder.txtOperation.setText(history.getOperation());
        }
    }

    private boolean isEmptySecondFraction(History history) {
        // The second fraction counts as absent only when all three parts are empty strings. If any
        // part is null, the check is false and the operator stays visible.
        return "".equals(history.getF2Number()) && "".equals(history.getF2Numerator()) && "".equals(history.getF2Denominator()) ;
    }

    @Override
    public int getItemCount() {
        // The extra one is the clear row, so an empty history still shows the button.
        return dataSet.size() + 1 ;
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the ID, so an ID refers to a slot and not to a stored entry.
        return position;
    }

    /**
     * The context is used to inflate rows, and the listener receives clicks on the clear button.
     */
    public HistoryAdapter(ArrayList<History> data, Context context, MainActivity.DeleteHistoryListener listener) {
        this.dataSet.addAll(data);
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Looks up every view of history_item once per holder, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtResultNumber1;
        TextView txtResultNumerator1;
        TextView txtResultDenominator1;
        TextView txtResultNumber2;
        TextView txtResultNumerator2;
        TextView txtResultDenominator2;
        TextView txtResultNumber3;
        TextView txtResultNumerator3;
        TextView txtResultDenominator3;
        TextView txtOperation;
        Button btnClear;
        LinearLayout llHistory;
        LinearLayout llDivider;

        ViewHolder(View v) {
            super(v);
            txtResultNumber1 = v.findViewById(R.id.txt_list_result_number);
            txtResultNumerator1 = v.findViewById(R.id.txt_list_result_numerator);
            txtResultDenominator1 = v.findViewById(R.id.txt_list_result_denominator);
            txtResultNumber2 = v.findViewById(R.id.txt_list_result_number_2);
            txtResultNumerator2 = v.findViewById(R.id.txt_list_result_numerator_2);
            txtResultDenominator2 = v.findViewById(R.id.txt_list_result_denominator_2);
            txtResultNumber3 = v.findViewById(R.id.txt_list_result_number_3);
            txtResultNumerator3 = v.findViewById(R.id.txt_list_result_numerator_3);
            txtResultDenominator3 = v.findViewById(R.id.txt_list_result_denominator_3);
            txtOperation = v.findViewById(R.id.txt_list_operation);
            btnClear = v.findViewById(R.id.btn_clear_history);
            llHistory = v.findViewById(R.id.ll_history);
            llDivider = v.findViewById(R.id.ll_divider);
        }
    }
}
