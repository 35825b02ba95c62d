/*
 * Sorting slices gives descending value, with ties in ascending number. For example, (5,7), (9,2),
 * (5,3) sorts to (9,2), (5,3), (5,7).
 */
package champ.basket.score;

/**
 * Une part de camembert : sa valeur value() et le numéro du joueur number() ; les plus grandes parts d'abord.
 */
class PieSlice implements Comparable<PieSlice> {
	private final int value;
	private final int number;

	PieSlice(int value, int number) {
		this.value = value;
		this.number = number;
	}

	int value() {
		return value;
	}

	int number() {
		return number;
	}

	@Override
	public int compareTo(PieSlice other) {
		// Explicit comparisons instead of subtraction avoid int overflow on extreme values.
		if (value != other.value)
			return value > other.value ? -1 : 1;
		return number < other.number ? -1 : (number == other.number ? 0 : 1);
	}
}
