/*
 * Shows the settings screen with a visualizer picker and a shake on/off toggle. The shake setting
 * is read and written through Constant with the activity as context, and the toggle icon is
 * switched to match whenever the setting flips. The visualizer choice lives in the static
 * Constant.visualizerPosition, an index into Constant.getVisualizeList that the picker dialog sets
 * and the label displays.
 */
package lorlara.listengo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SettingFragment extends Fragment {

    RelativeLayout relChangePlayerVisualizer;
    TextView txtVisualizerName;
    ImageView imgShakeOnOff;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater li = LayoutInflater.from(getActivity());
        View view = li.inflate(R.layout.setting_fragment, null);
        initializeView(view);

        relChangePlayerVisualizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVisualizerAlert();
            }
        });
        imgShakeOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the stored value and writes its opposite, changing the icon in the same
                // branch so the icon always matches what was stored.
                if (Constant.getShakeOnOff(getActivity())) {   //true; if shake is on
                    //turn off shake;
                    Constant.setShakeOnOff(getActivity(), false);
                    imgShakeOnOff.setImageResource(R.drawable.shake_off);
                } else {
                    Constant.setShakeOnOff(getActivity(), true);
                    imgShakeOnOff.setImageResource(R.drawable.shake_on);
                }
            }
        });
        // visualizerPosition indexes the visualizer list, so it must stay below that list's
        // length.
        txtVisualizerName.setText(Constant.getVisualizeList(getActivity())[Constant.visualizerPosition]);

        return view;
    }

    /**
     * Looks up the three views and sets the shake icon to match the stored setting before any tap.
     */
    void initializeView(View view) {
        relChangePlayerVisualizer = view.findViewById(R.id.relChangePlayerVisualizer);
        txtVisualizerName = view.findViewById(R.id.changeSkin);
        imgShakeOnOff = view.findViewById(R.id.imgShakeOnOff);

        if (Constant.getShakeOnOff(getActivity()))
            imgShakeOnOff.setImageResource(R.drawable.shake_on);
        else
            imgShakeOnOff.setImageResource(R.drawable.shake_off);
    }

    /**
     * Lists six visualizer names and stores the tapped one's index, updating the label at once.
     */
    public void showVisualizerAlert() {
        /*********************************
         * Showing List of Visualizers using simple AlertDialog.
         ********************************/
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
        builderSingle.setTitle("Select Visualizer");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
        // Adds exactly the first six entries, so the list must have at least six; any entries
        // beyond those are not offered.
        arrayAdapter.add(Constant.getVisualizeList(getActivity())[0]);
        arrayAdapter.add(Constant.getVisualizeList(getActivity())[1]);
        arrayAdapter.add(Constant.getVisualizeList(getActivity())[2]);
        arrayAdapter.add(Constant.getVisualizeList(getActivity())[3]);
        arrayAdapter.add(Constant.getVisualizeList(getActivity())[4]);
        arrayAdapter.add(Constant.getVisualizeList(getActivity())[5]);
        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which is the tapped row's index, and since the rows were added from index 0 to 5
                // it matches the list index. Because the field is static, later reads of
                // Constant.visualizerPosition see this choice.
                Constant.visualizerPosition = which;
                txtVisualizerName.setText(Constant.getVisualizeList(getActivity())[Constant.visualizerPosition]);
            }
        });
        builderSingle.show();
    }

}
