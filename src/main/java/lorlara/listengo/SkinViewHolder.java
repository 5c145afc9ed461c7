/*
 * Holds the thumbnail image and the selection check box of one skin row, looked up once when the
 * holder is created so binding code can set them without repeated lookups.
 */
package lorlara.listengo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

public class SkinViewHolder extends RecyclerView.ViewHolder {
    protected ImageView img;
    protected CheckBox chkSelectedSkin;

    public SkinViewHolder(View view) {
        super(view);
        this.img = view.findViewById(R.id.skinThumb);
        this.chkSelectedSkin = view.findViewById(R.id.itemCheckBox);
    }

}
