/*
 * Binds each title in the given list to a nav_drawer_row view, shows the icon from the matching
 * slot of FragmentDrawer.checks, and sends row taps to the static FragmentDrawer.onItemClick.
 */
package info.androidhive.materialdesign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotro.gallerylockapplication.R;

import info.androidhive.materialdesign.activity.FragmentDrawer;

import java.util.List;

/**
 * The drawer's rows: each title with its icon from FragmentDrawer.checks.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

	private final List<String> data;
	private final LayoutInflater inflater;

	public NavigationDrawerAdapter(Context context, List<String> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(inflater.inflate(R.layout.nav_drawer_row, parent, false));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		holder.title.setText(data.get(position));
		// checks is indexed by position, so the list must have no more than ten titles; a null
		// slot shows no image.
		holder.check.setImageDrawable(FragmentDrawer.checks[position]);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time rather than at bind time, so it stays correct
				// if rows move; it is NO_POSITION (-1) while the row is being removed.
				FragmentDrawer.onItemClick(v, holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		// The row count follows the list passed in, which FragmentDrawer builds from its ten
		// titles.
		return data.size();
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		ImageView check;

		MyViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
			check = (ImageView) itemView.findViewById(R.id.check);
		}
	}
}
