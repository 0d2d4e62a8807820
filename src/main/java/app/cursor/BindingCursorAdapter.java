package app.cursor;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

/**
 * Binds by position: view toViewIds[i] shows column columnNames[i]. The loop in bindView runs over
 * toViewIds, so it must not be longer than columnNames, or columnIndices[i] is out of range.
 */
public class BindingCursorAdapter extends InflatingCursorAdapter
{

	/**
	 * String array of column names in the cursor whose values are bound to
	 * the views in toViewIds.
	 */
	public String[] columnNames;

	/** An array of indices of the cursor for the columns we use. */
	@RestrictTo(LIBRARY_GROUP)
	public int[] columnIndices;

	/**
	 * An array of indices for the UI widgets we display the columns, the number
	 * of mapping between UI and cursor is driven by the number of UI widgets
	 * here
	 */
	@RestrictTo(LIBRARY_GROUP)
	public int[] toViewIds;

	/**
	 * If not -1, this represent the column index of the text that
	 * will be used to display in a textview as the current selection
	 */
	private int textColumn = -1;

	/**
	 * Converts a cursor row to the text returned by convertToString
	 */
	private StringConverter stringConverter;

	private ViewBinder viewBinder;

	/**
	 * Standard constructor.
	 *
	 * @param context
	 *            The context passed on to the base adapter
	 * @param layout
	 *            resource identifier of a layout file that defines the views
	 *            for this list item.
	 * @param cursor
	 *            The database cursor. Can be null if the cursor is not
	 *            available yet.
	 * @param columnNames_
	 *            A list of column names representing the data to bind to the UI.
	 *            Can be null if the cursor is not available yet.
	 * @param toViewIds_
	 *            The views that should display the columns in columnNames_.
	 *            These should be TextViews or ImageViews. The first N views in
	 *            this list are given the values of the first N columns in
	 *            columnNames_.
	 * @param flags
	 *            Flags passed on to the base adapter
	 */
	public BindingCursorAdapter(Context context, int layout, Cursor cursor, String[] columnNames_,
			int[] toViewIds_, int flags)
	{
		super(context, layout, cursor, flags);
		toViewIds = toViewIds_;
		columnNames = columnNames_;
		bindColumns(cursor, columnNames);
	}

	/**
	 * Standard constructor. Don't use this , use {@link
	 * #BindingCursorAdapter(Context, int, Cursor, String[], int[], int)} instead
	 *
	 * @param context
	 *            The context passed on to the base adapter
	 * @param layout
	 *            resource identifier of a layout file that defines the views
	 *            for this list item.
	 * @param cursor
	 *            The database cursor. Can be null if the cursor is not
	 *            available yet.
	 * @param columnNames_
	 *            A list of column names representing the data to bind to the UI.
	 *            Can be null if the cursor is not available yet.
	 * @param toViewIds_
	 *            The views that should display the columns in columnNames_.
	 *            These should be TextViews or ImageViews. The first N views in
	 *            this list are given the values of the first N columns in
	 *            columnNames_.
	 */
	@Deprecated
	public BindingCursorAdapter(Context context, int layout, Cursor cursor,
			String[] columnNames_, int[] toViewIds_)
	{
		super(context, layout, cursor);
		toViewIds = toViewIds_;
		columnNames = columnNames_;
		bindColumns(cursor, columnNames);
	}

	/**
	 * This is used to build the ist of column ID
	 *
	 * @param c
	 *            the cursor passed from the class constructor or
	 *            swapCursor/changeCursorAndColumns
	 * @param from
	 *            A list of colum names representing the data to bind to the UI.
	 *            Can be null if the cursor is not available yet.
	 */
	private void bindColumns(Cursor c, String[] from)
	{
		//parameters might be null if we are initialising the adapter with a null cursor
		if (c != null)
		{
			// A non-null cursor with null from throws NullPointerException here; columnNames may
			// be null only while the cursor is null.
			final int fromSize = from.length;
			//we avoid re-allocating a new array if the size of the origin and destination are the same.
			if (columnIndices == null || columnIndices.length != fromSize)
			{
				columnIndices = new int[fromSize];
			}
			for (int i = 0; i < fromSize; i++)
			{
				// Throws IllegalArgumentException if a name is not in the cursor; entries before
				// that name already hold the new indices.
				columnIndices[i] = c.getColumnIndexOrThrow(from[i]);
			}
		}
		else
		{
			// With no cursor there are no indices, so bindView must not run until a cursor is set
			// again.
			columnIndices = null;
		}
	}

	@Override
	public CharSequence convertToString(Cursor cursor)
	{
		// Precedence is converter, then textColumn, then the base class. textColumn is a raw
		// index, not a name, so it must match the current cursor's column order.
		if (stringConverter != null)
		{
			return stringConverter.convert(cursor);
		}
		else if (textColumn > -1)
		{
			return cursor.getString(textColumn);
		}
		return super.convertToString(cursor);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		final ViewBinder binder = viewBinder;
		// The count comes from toViewIds, not columnNames; extra columns are never bound.
		final int count = toViewIds.length;
		final int[] from = columnIndices;
		for (int i = 0; i < count; i++)
		{
			final View v = view.findViewById(toViewIds[i]);
			// Ids missing from the row layout are skipped without error.
			if (v != null)
			{
				boolean bound = false;
				if (binder != null)
				{
					// The binder gets the resolved column index, not the name; returning false
					// falls through to the default TextView or ImageView binding.
					bound = binder.bind(v, cursor, from[i]);
				}
				if (!bound)
				{
					String text = cursor.getString(from[i]);
					// Null column values become an empty string, so setViewText and setViewImage
					// never receive null.
					if (text == null)
					{
						text = "";
					}
					// Only TextView and ImageView, including their subclasses, have a default
					// binding; any other view must be handled by the ViewBinder, or bindView
					// throws.
					if (v instanceof TextView)
					{
						setViewText((TextView) v, text);
					}
					else if (v instanceof ImageView)
					{
						setViewImage((ImageView) v, text);
					}
					else
					{
						throw new IllegalStateException(v.getClass().getName() +
								" is not a " +
								" view that can be bounds by this SimpleCursorAdapter");
					}
				}
			}
		}
	}

	@Override
	public Cursor swapCursor(Cursor c)
	{
		// Rebind all the columns with the new cursor
		bindColumns(c, columnNames);
		// Columns are resolved against the new cursor before the base class takes it, so the
		// indices already match when rows are bound again.
		return super.swapCursor(c);
	}

	/**
	 * Change the cursor together with the columns and views to bind.
	 *
	 * @param c
	 *            The database cursor. Can be {@code null} if the cursor is not
	 *            available.
	 * @param from The list of column names that will be used in the cursor
	 * @param to The list of view ids that will be used by the adapter in
	 *            the inflated layout
	 */
	public void changeCursorAndColumns(Cursor c, String[] from, int[] to)
	{
		// Names and ids are stored first so that later swapCursor calls resolve these names.
		// bindColumns runs before changeCursor so the indices are ready when the cursor changes.
		this.columnNames = from;
		this.toViewIds = to;
		bindColumns(c, from);
		super.changeCursor(c);
	}

	/**
	 * Returns the current {@link StringConverter}.
	 */
	public StringConverter getStringConverter()
	{
		return stringConverter;
	}

	/**
	 * Returns the index, if any, of the column being used for the text
	 */
	public int getTextColumn()
	{
		return textColumn;
	}

	/**
	 * Returns the current {@link ViewBinder}.
	 */
	public ViewBinder getViewBinder()
	{
		return viewBinder;
	}

	/**
	 * Sets the {@link StringConverter} that {@link #convertToString(Cursor)}
	 * uses to produce the text for a row.
	 *
	 * @see #getStringConverter()
	 */
	public void setStringConverter(StringConverter stringConverter)
	{
		this.stringConverter = stringConverter;
	}

	/**
	 * If set to non negative value and no {@link StringConverter} is set,
	 * {@link #convertToString(Cursor)} returns the text of this column.
	 *
	 * Instead you can use custom {@link #setStringConverter(StringConverter) StringConverter} to
	 * display custom text for your cursot
	 */
	public void setTextColumn(int textColumnIndex)
	{
		textColumn = textColumnIndex;
	}

	/**
	 * Sets the {@link ViewBinder} that {@link #bindView(View, Context, Cursor)}
	 * tries before its default implementation.
	 *
	 * @see #getViewBinder()
	 */
	public void setViewBinder(ViewBinder viewBinder)
	{
		this.viewBinder = viewBinder;
	}

	/**
	 * Called by bindView() to set the image for an ImageView but only if there
	 * is no existing {@link ViewBinder} or if the existing {@link ViewBinder}
	 * cannot handle binding to an ImageView.
	 *
	 * By default, the value will be treated as an image resource. If the value
	 * cannot be used as an image resource, the value is used as an image Uri.
	 *
	 * @param v
	 *            ImageView to receive an image
	 * @param value
	 *            the value retrieved from the cursor
	 */
	public void setViewImage(ImageView v, String value)
	{
		try
		{
			v.setImageResource(Integer.parseInt(value));
		}
		catch (NumberFormatException nfe)
		{
			v.setImageURI(Uri.parse(value));
		}
	}

	/**
	 * Called by bindView() to set the text for a TextView but only if there is
	 * no existing {@link ViewBinder} or if the existing {@link ViewBinder}
	 * cannot handle binding to a TextView.
	 *
	 * @param v
	 *            TextView to receive text
	 * @param text
	 *            the text to be set for the TextView
	 */
	public void setViewText(TextView v, String text)
	{
		v.setText(text);
	}

	/**
	 * This interface can be used by external clients of BindingCursorAdapter to bind
	 * values fetched from the database to {@link View}s.
	 *
	 * Classes that wish to be used as the binder for a BindingCursorAdapter
	 * should implement this interface and call
	 * {@link BindingCursorAdapter#setViewBinder(ViewBinder)} on the adapter.
	 */
	public static interface ViewBinder
	{
		/**
		 * Binds the Cursor column defined by the specified <var>index</var> to
		 * the specified <var>view</var>.
		 *
		 * <p>
		 * When binding is handled by this ViewBinder, this method must return
		 * true. If this method returns false, BindingCursorAdapter will attempts
		 * to handle the binding on its own.
		 * </p>
		 *
		 * @param view
		 *            the {@link View} to bind the data to
		 * @param cursor
		 *            the {@link Cursor} to get the data from
		 * @param columnIndex
		 *            the column at which the data can be found in the cursor
		 *
		 * @return true if the data was bound to the view, false otherwise
		 */
		boolean bind(View view, Cursor cursor, int columnIndex);
	}

	/**
	 * This interface can be used by external clients of BindingCursorAdapter to
	 * customize the text returned by
	 * {@link BindingCursorAdapter#convertToString(Cursor)}.
	 *
	 * You can attach a {@link StringConverter} to a {@link BindingCursorAdapter}
	 * using {@link BindingCursorAdapter#setStringConverter(StringConverter)}.
	 */
	public static interface StringConverter
	{
		/**
		 * this is a convenient interface to be used to overwrite the
		 * convertToString default implementation
		 *
		 * @param cursor instance of the cursor that will be used by the adapter
		 * @return the text for the current row of the cursor
		 */
		CharSequence convert(Cursor cursor);
	}

}
