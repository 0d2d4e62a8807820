/*
 * Drives three picker wheels found in one root view. It fills them either from three flat lists or
 * from nested lists, where the second wheel's items depend on the first wheel's index and the
 * third wheel's items depend on the first two. Most styling setters pass the same value to all
 * three wheels. In linked mode, a change on wheel1 refills wheel2 and then runs the wheel2
 * handler, which refills wheel3 and reports the final triple to the change listener. setListener
 * and setLinkage must be called before the items are set, because the item setters read those
 * fields when they attach the wheel listeners.
 */
package app.picker;

import android.graphics.Typeface;
import android.view.View;

import com.ixrivio.lightness.R;
import com.contrarywind.view.WheelView;

import java.util.List;

import com.contrarywind.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

public class WheelOptions<T> {

	private View rootView;
	private WheelView wheel1;
	private WheelView wheel2;
	private WheelView wheel3;
	/**
	 * Items for wheel1. In linked mode, options2Items is indexed by wheel1's position, and
	 * options3Items is indexed by wheel1's position and then wheel2's.
	 */
	private List<T> options1Items;
	private List<List<T>> options2Items;
	private List<List<List<T>>> options3Items;
	private OnOptionsSelectChangeListener listener;
	/**
	 * Read only inside setCurrentItems and setLinkedItems, so changing it later does not rewire
	 * listeners that are already attached.
	 */
	private boolean linkage = true;
	/**
	 * When true, a refill of a dependent wheel resets it to index 0 instead of keeping its
	 * position clamped to the new list.
	 */
	private boolean independent;
	private OnItemSelectedListener firstListener;
	private OnItemSelectedListener secondListener;

	public WheelOptions(View view, boolean isOptions) {
		this.independent = isOptions;
		rootView = view;
		wheel1 = (WheelView) view.findViewById(R.id.options1);
		wheel2 = (WheelView) view.findViewById(R.id.options2);
		wheel3 = (WheelView) view.findViewById(R.id.options3);
	}

	/**
	 * Gives wheel2 and wheel3 their sub-lists before it selects positions. For example, option1=2
	 * and option2=1 show options2Items.get(2) on wheel2 and options3Items.get(2).get(1) on wheel3.
	 * The indices must lie inside those nested lists.
	 */
	private void applyLinkage(int option1, int option2, int option3) {
		if ( options1Items != null) {
			wheel1.setCurrentItem(option1);
		}

		if ( options2Items != null) {
			wheel2.setAdapter(new ArrayWheelAdapter( options2Items.get(option1)));
			wheel2.setCurrentItem(option2);
		}

		if ( options3Items != null) {
			wheel3.setAdapter(new ArrayWheelAdapter( options3Items.get(option1).get(option2)));
			wheel3.setCurrentItem(option3);
		}
	}

	public void setTextColorCenter(int color) {
		wheel1.setTextColorCenter(color);
		wheel2.setTextColorCenter(color);
		wheel3.setTextColorCenter(color);
	}

	public void setTextColorOut(int color) {
		wheel1.setTextColorOut(color);
		wheel2.setTextColorOut(color);
		wheel3.setTextColorOut(color);
	}

	public void setTextSize(int size) {
		wheel1.setTextSize(size);
		wheel2.setTextSize(size);
		wheel3.setTextSize(size);
	}

	public void setTextXOffset(int offset1, int offset2, int offset3) {
		wheel1.setTextXOffset(offset1);
		wheel2.setTextXOffset(offset2);
		wheel3.setTextXOffset(offset3);
	}

	public void setTypeface(Typeface font) {
		wheel1.setTypeface(font);
		wheel2.setTypeface(font);
		wheel3.setTypeface(font);
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	public int[] getCurrentItems() {
		int[] currentItems = new int[3];
		currentItems[0] = wheel1.getCurrentItem();

		// A wheel2 position past the end of the sub-list for wheel1's position is reported as 0.
		// For example, a sub-list of size 3 with wheel2 at 5 gives 0.
		if ( options2Items != null && options2Items .size() > 0) {
			currentItems[1] = wheel2.getCurrentItem()
					> options2Items .get(currentItems[0]).size() - 1 ? 0 : wheel2.getCurrentItem();
		} else {
			currentItems[1] = wheel2.getCurrentItem();
		}

		// Same check for wheel3, using the sub-list picked by the first two reported indices.
		if ( options3Items != null && options3Items .size() > 0) {
			currentItems[2] = wheel3.getCurrentItem()
					> options3Items .get(currentItems[0]).get(currentItems[1]).size() - 1 ? 0
					: wheel3.getCurrentItem();
		} else {
			currentItems[2] = wheel3.getCurrentItem();
		}

		return currentItems;
	}

	public View getRootView() {
		return rootView;
	}

	public void setCenterLabelEnabled(boolean isCenterLabel) {
		wheel1.isCenterLabel(isCenterLabel);
		wheel2.isCenterLabel(isCenterLabel);
		wheel3.isCenterLabel(isCenterLabel);
	}

	public void setAlphaGradient(boolean isAlphaGradient) {
		wheel1.setAlphaGradient(isAlphaGradient);
		wheel2.setAlphaGradient(isAlphaGradient);
		wheel3.setAlphaGradient(isAlphaGradient);
	}

	/**
	 * With linkage on, this goes through applyLinkage so the dependent wheels show the right
	 * sub-lists before they are positioned.
	 */
	public void setCurrentItems(int option1, int option2, int option3) {
		if (linkage) {
			applyLinkage(option1, option2, option3);
		} else {
			wheel1.setCurrentItem(option1);
			wheel2.setCurrentItem(option2);
			wheel3.setCurrentItem(option3);
		}
	}

	public void setCyclic(boolean cyclic) {
		wheel1.setCyclic(cyclic);
		wheel2.setCyclic(cyclic);
		wheel3.setCyclic(cyclic);
	}

	public void setCyclicEach(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		wheel1.setCyclic(cyclic1);
		wheel2.setCyclic(cyclic2);
		wheel3.setCyclic(cyclic3);
	}

	public void setDividerColor(int dividerColor) {
		wheel1.setDividerColor(dividerColor);
		wheel2.setDividerColor(dividerColor);
		wheel3.setDividerColor(dividerColor);
	}

	public void setDividerType(WheelView.DividerType dividerType) {
		wheel1.setDividerType(dividerType);
		wheel2.setDividerType(dividerType);
		wheel3.setDividerType(dividerType);
	}

	public void setItemsVisibleCount(int visibleCount) {
		wheel1.setItemsVisibleCount(visibleCount);
		wheel2.setItemsVisibleCount(visibleCount);
		wheel3.setItemsVisibleCount(visibleCount);
	}

	public void setLabels(String label1, String label2, String label3) {
		if (label1 != null) {
			wheel1.setLabel(label1);
		}

		if (label2 != null) {
			wheel2.setLabel(label2);
		}

		if (label3 != null) {
			wheel3.setLabel(label3);
		}
	}

	public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
		wheel1.setLineSpacingMultiplier(lineSpacingMultiplier);
		wheel2.setLineSpacingMultiplier(lineSpacingMultiplier);
		wheel3.setLineSpacingMultiplier(lineSpacingMultiplier);
	}

	public void setLinkage(boolean linkage) {
		this.linkage = linkage;
	}

	/**
	 * wheel1 is reset to index 0. wheel2 and wheel3 re-apply their current positions against the
	 * new adapters. A wheel whose list is null keeps its old adapter and is hidden.
	 */
	public void setNonLinkedItems(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
		wheel1.setAdapter(new ArrayWheelAdapter(options1Items));
		wheel1.setCurrentItem(0);

		if ( options2Items != null) {
			wheel2.setAdapter(new ArrayWheelAdapter(options2Items));
		}
		wheel2.setCurrentItem(wheel2.getCurrentItem());

		if ( options3Items != null) {
			wheel3.setAdapter(new ArrayWheelAdapter(options3Items));
		}
		wheel3.setCurrentItem(wheel3.getCurrentItem());

		wheel1.setIsOptions(true);
		wheel2.setIsOptions(true);
		wheel3.setIsOptions(true);

		// Each wheel's listener reports its own new index together with the other two wheels'
		// current positions. The listeners are attached only if a listener was already set.
		if (this.listener != null) {
			wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					listener.onOptionsSelectChanged(index, wheel2.getCurrentItem(), wheel3.getCurrentItem());
				}
			});
		}

		if ( options2Items == null) {
			wheel2.setVisibility(View.GONE);
		} else {
			wheel2.setVisibility(View.VISIBLE);
			if (this.listener != null) {
				wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(int index) {
						listener.onOptionsSelectChanged(wheel1.getCurrentItem(), index, wheel3.getCurrentItem());
					}
				});
			}
		}

		if ( options3Items == null) {
			wheel3.setVisibility(View.GONE);
		} else {
			wheel3.setVisibility(View.VISIBLE);
			if (this.listener != null) {
				wheel3.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(int index) {
						listener.onOptionsSelectChanged(wheel1.getCurrentItem(), wheel2.getCurrentItem(), index);
					}
				});
			}
		}
	}

	public void setListener( OnOptionsSelectChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs a non-empty items2 and a non-empty items2.get(0), and likewise for items3, because the
	 * first sub-lists are read at once.
	 */
	public void setLinkedItems(List<T> items1, List<List<T>> items2, List<List<List<T>>> items3) {
		this. options1Items = items1;
		this. options2Items = items2;
		this. options3Items = items3;

		wheel1.setAdapter(new ArrayWheelAdapter(options1Items));
		wheel1.setCurrentItem(0);

		if ( options2Items != null) {
			wheel2.setAdapter(new ArrayWheelAdapter(options2Items.get(0)));
		}
		wheel2.setCurrentItem(wheel2.getCurrentItem());

		if ( options3Items != null) {
			wheel3.setAdapter(new ArrayWheelAdapter(options3Items.get(0).get(0)));
		}
		wheel3.setCurrentItem(wheel3.getCurrentItem());

		wheel1.setIsOptions(true);
		wheel2.setIsOptions(true);
		wheel3.setIsOptions(true);

		if ( options2Items == null) {
			wheel2.setVisibility(View.GONE);
		} else {
			wheel2.setVisibility(View.VISIBLE);
		}

		if ( options3Items == null) {
			wheel3.setVisibility(View.GONE);
		} else {
			wheel3.setVisibility(View.VISIBLE);
		}

		// Refills the second wheel when the first one changes
		firstListener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index1) {
				if ( options2Items == null) {
					if (listener != null) {
						listener.onOptionsSelectChanged(wheel1.getCurrentItem(), 0, 0);
					}
				} else {
					// Without independent, wheel2 keeps its position capped at the last index of
					// the new sub-list. For example, wheel2 at 4 with a new sub-list of size 3
					// gives 2.
					int wheel2Option = independent
							? 0
							: (wheel2.getCurrentItem() >= options2Items.get(index1).size() - 1 ?
							options2Items.get(index1).size() - 1 : wheel2.getCurrentItem());

					wheel2.setAdapter(new ArrayWheelAdapter(options2Items.get(index1)));
					wheel2.setCurrentItem(wheel2Option);

					if ( options3Items != null) {
						// Passes on to secondListener so that wheel3 is also refilled and the
						// change listener is told only once, from there.
						secondListener.onItemSelected(wheel2Option);
					} else if (listener != null) {
						listener.onOptionsSelectChanged( index1, wheel2Option, 0);
					}
				}
			}
		};

		// Refills the third wheel when the second one changes
		secondListener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index2) {
				if ( options3Items != null) {
					// k and index2 are capped at the last valid index so that a stale wheel
					// position cannot step past the nested lists when they are read.
					int k = wheel1.getCurrentItem();
					if (k >= options3Items .size() - 1) {
						k = options3Items .size() - 1;
					}

					if (index2 >= options2Items .get(k).size() - 1) {
						index2 = options2Items .get(k).size() - 1;
					}

					// Same rule as for wheel2: reset to 0 if independent, otherwise keep the
					// position capped to the new list's last index.
					int wheel3Option = independent
							? 0
							:(wheel3.getCurrentItem() >= options3Items .get(k).get(index2).size() - 1 ?
							options3Items .get(k).get(index2).size() - 1 : wheel3.getCurrentItem());

					wheel3.setAdapter(new ArrayWheelAdapter(options3Items .get(wheel1.getCurrentItem()).get( index2)));
					wheel3.setCurrentItem(wheel3Option);
					if (listener != null) {
						listener.onOptionsSelectChanged(wheel1.getCurrentItem(), index2, wheel3Option);
					}
				} else if (listener != null) {
					listener.onOptionsSelectChanged(wheel1.getCurrentItem(), index2,0);
				}
			}
		};

		// The listeners are attached only while linkage is on at the time of this call.
		if (items1 != null && this.linkage) {
			wheel1.setOnItemSelectedListener(firstListener);
		}

		if (items2 != null && this.linkage) {
			wheel2.setOnItemSelectedListener(secondListener);
		}

		// wheel3 drives no other wheel, so its listener only reports the triple.
		if (items3 != null && this.linkage) {
			if (listener != null) {
				wheel3.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(int index) {
						listener.onOptionsSelectChanged(wheel1.getCurrentItem(), wheel2.getCurrentItem(), index);
					}
				});
			}
		}
	}

	private void release(){
	}
}
