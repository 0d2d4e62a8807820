package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Creates row and drop-down views by inflating layout ids; subclasses still supply bindView. Both
 * ids start as the constructor's layout until a setter changes one of them.
 */
public abstract class InflatingCursorAdapter extends CursorAdapter
{
	private LayoutInflater mInflater;
	private int mLayoutId;
	private int mDropDownLayoutId;

	/**@Deprecated Don't use this */
	@Deprecated
	public InflatingCursorAdapter(Context context, int layout, Cursor c)
	{
		super(context, c);
		mLayoutId = layout;
		mDropDownLayoutId = layout;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// Passing parent with attachToRoot false lets the XML layout params apply while leaving it
		// to the adapter view to attach the row.
		return mInflater.inflate(mLayoutId, parent, false);
	}

	@Override
	public View newDropDownView(Context context, Cursor cursor, ViewGroup parent)
	{
		return mInflater.inflate(mDropDownLayoutId, parent, false);
	}

	/**
	 * Affects only views inflated after this call; views already created keep the layout they were
	 * inflated from.
	 */
	public void setLayoutId(int layoutId)
	{
		mLayoutId = layoutId;
	}

	/**
	 * Same rule as setLayoutId, for drop-down views only.
	 */
	public void setDropDownLayoutId(int dropDownLayoutId)
	{
		mDropDownLayoutId = dropDownLayoutId;
	}

	/**@Deprecated Don't use this , use {@link #InflatingCursorAdapter(Context, int, Cursor, int)} instead */
	@Deprecated
	public InflatingCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery)
	{
		super(context, c, autoRequery);
		mLayoutId = layout;
		mDropDownLayoutId = layout;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 *            The context used to obtain the layout inflater
	 * @param layout
	 *            Resource identifier of a layout file that defines the views
	 *            for this list item and for the drop down item
	 * @param c
	 *            The database cursor
	 * @param flags
	 *            Flags passed on to the base adapter
	 */
	public InflatingCursorAdapter(Context context, int layout, Cursor c, int flags)
	{
		super(context, c, flags);
		mLayoutId = layout;
		mDropDownLayoutId = layout;
		mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

}
