/*
 * Holds four side values that can only be created through Builder. Any side the builder never sets
 * keeps ColorResources.unset.
 */
package app.ui.text

import app.ColorResources

class Insets private constructor(
	val left: Int,
	val top: Int,
	val right: Int,
	val bottom: Int
) {
	companion object {}

	class Builder {
		private var left: Int = ColorResources.unset
		private var top: Int = ColorResources.unset
		private var right: Int = ColorResources.unset
		private var bottom: Int = ColorResources.unset

		fun setTop(value: Int): Builder {
			top = value
			return this
		}

		fun setRight(value: Int): Builder {
			right = value
			return this
		}

		fun setLeft(value: Int): Builder {
			left = value
			return this
		}

		fun setBottom(value: Int): Builder {
			bottom = value
			return this
		}

		/**
		 * Setters may be called in any order or repeated, and the last value given for a side is
		 * used.
		 */
		fun build(): Insets = Insets(left, top, right, bottom)
	}
}
