package uz.muslim.mayda_suralar_mp3;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * Shows each State as one list_item row. The row's picture opens the sura's text in
 * TextSuraActivity; a tap elsewhere on the row is left to the list's own click listener.
 */
public class StateAdapter extends ArrayAdapter<State> {

    private LayoutInflater inflater;
    private int layout;
    private List<State> states;

    public StateAdapter(Context context, int resource, List<State> states) {
        super(context, resource, states);
        this.states = states;
        this.layout = resource;
        this.inflater = LayoutInflater.from(context);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(this.layout, parent, false);

        ImageView pictureView = view.findViewById(R.id.img_sura);
        TextView nameView = view.findViewById(R.id.txt_nomi_sura);
        TextView arabiView = view.findViewById(R.id.txt_nomi_sura_arabi);
        TextView oyatView = view.findViewById(R.id.txt_oyat_makka_vaqt);
        ImageView playView = view.findViewById(R.id.img_play);

        final State state = states.get(position);

        pictureView.setImageResource(state.getPictureResource());
        nameView.setText(state.getName());
        arabiView.setText(state.getNomi_arabi());
        oyatView.setText(state.getOyat_makka_vaqt());
        playView.setImageResource(state.getPlayResource());

        // TextSuraActivity reads the sura's id (row + 91) from characters 0-2 and its text from 8 on.
        pictureView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TextSuraActivity.class);
                intent.putExtra("txtArabi_Kirilli_Tarjuma", String.format(Locale.ROOT, "%03d", position + 91) + " --- "
                        + getContext().getString(state.getStr_ar()));
                getContext().startActivity(intent);
            }
        });
        return view;
    }
}
