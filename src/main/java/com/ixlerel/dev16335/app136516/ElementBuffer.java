package com.ixlerel.dev16335.app136516;

import java.util.Arrays;

/**
 * Keeps elements by list position. With positions null, the array is indexed directly. Otherwise
 * slot i holds the element for positions[i], where -1 marks an empty slot.
 */
public abstract class ElementBuffer<E> {
	private int growStep;
	private int capacityHint;
	
	private E[] elements;
	private int[] positions;
	private int size;
	
	/**
	 * growStep is the step the sparse array grows by; a list of at most capacityHint elements is
	 * kept in a direct array.
	 */
	protected ElementBuffer(int growStep, int capacityHint) {
		this.growStep = growStep;
		this.capacityHint = capacityHint;
	}
	
	protected abstract E[] newArray(int size);
	protected abstract E createElement();
	protected abstract void recycleElement(E element);
	
	public final void ensureCapacity(int currentPosition, int scrollViewItemCount) {
		if (elements != null && currentPosition > elements.length) {
			// Next multiple of growStep above currentPosition: with growStep 10, position 23 gives
			// 30.
			int newCapacity = growStep * ((currentPosition / growStep) + 1);
			if (positions == null) {
				if (elements != null) {
					// not using position mapping: grow the direct access array and copy its contents
					E[] newElements = newArray(newCapacity);
					System.arraycopy(elements, 0, newElements, 0, elements.length);
					elements = newElements;					
				}
			} else {
				// move mapped elements to their new slots and recycle unmapped ones
				if (elements == null || elements.length < positions.length) {
					throw new IllegalStateException("positions.length > elements.length");
				}
				E[] newElements = newArray(newCapacity);
				int[] newPositions = new int[newCapacity];
				Arrays.fill(newPositions, -1);
				for (int i = 0; i < positions.length; i++) {
					int position = positions[i];
					if (position != -1) {
						// Remapped to position % newCapacity; when two positions collide, the
						// later one wins and the earlier one is recycled.
						int newSlot = position % newCapacity;
						if (newElements[newSlot] != null) {
							recycleElement(newElements[newSlot]);
						}
						newElements[newSlot] = elements[i];
						newPositions[newSlot] = position;
					} else if (elements[i] != null) {
						recycleElement(elements[i]);
					}
				}
				elements = newElements;
				positions = newPositions;
			}
		}
		
		if (elements == null) {
			// Direct mode is used when the whole list fits within max(currentPosition,
			// capacityHint).
			if (scrollViewItemCount <= Math.max(currentPosition, capacityHint)) {
				// small enough: use a non-recycling direct access array
				elements = newArray(Math.max(scrollViewItemCount, currentPosition));
				positions = null;
			} else { 
				// use a sparse, recycling array with positional indexes
				int newCapacity = Math.max(currentPosition, growStep);
				elements = newArray(newCapacity);
				positions = new int[newCapacity];
				Arrays.fill(positions, -1);
			}
		}
		
		size = scrollViewItemCount;
	}
	
	public final E get(int position) {
		ensureCapacity(elements != null ? elements.length : growStep, size); 
		if (elements != null) {
			if (positions == null) {
				// direct access
				if (elements[position] == null) {
					elements[position] = createElement();
				}
				return elements[position];
			} else {
				// Sparse mode: the slot is position % length, and an element in that slot held for
				// another position is recycled.
				int slot = position % elements.length;
				if (elements[slot] != null) {
					if (positions[slot] != position) {
						// recycle the old element
						recycleElement(elements[slot]);
					}
				} else {
					elements[slot] = createElement();
				}
				positions[slot] = position;
				return elements[slot];
			}
		}
		return null;
	}
}
