package champ.basket.score;

/**
 * Une part de camembert : sa valeur a() et le numéro du joueur b() (le nom n'est pas gardé) ; les plus grandes parts d'abord.
 */
class PieSlice implements Comparable<PieSlice> {
	private final int value;
	private final int number;

	PieSlice(int value, int number, String label) {
		this.value = value;
		this.number = number;
	}

	int a() {
		return value;
	}

	int b() {
		return number;
	}

	@Override
	public int compareTo(PieSlice other) {
		if (value != other.value)
			return value > other.value ? -1 : 1;
		return number < other.number ? -1 : (number == other.number ? 0 : 1);
	}
}
