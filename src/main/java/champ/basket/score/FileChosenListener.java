package champ.basket.score;

/**
 * Interface de saisie d'un fichier
 * 
 *
 */
public interface FileChosenListener {
	/**
	 * value is a file name with its extension, without the directory.
	 */
	public void onFileChosen(String value);
}
