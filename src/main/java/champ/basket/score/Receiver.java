/*
 * Activity that receives text shared through ACTION_SEND with type text/plain and finishes at
 * once. It saves the subject, a blank line and the body to a new file in a basket folder on
 * external storage. A toast reports success or any storage error, and any other action or type
 * finishes without writing.
 */
package champ.basket.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Receiver extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receive email from another available app
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                Log.v("receiver", "msg" + intent.getStringExtra(android.content.Intent.EXTRA_TEXT) + "*fin*");
                // The folder is created, if needed, before the file name is chosen and before the
                // check that storage is mounted.
                File matchStorageFolder = new File(Environment.getExternalStorageDirectory(), "basket");
                if (!matchStorageFolder.exists()) {
                    matchStorageFolder.mkdirs();
                }
                File matchFile = new File(matchStorageFolder, "result.txt");
                FileOutputStream out;
                int fileCount = 0;
                // Picks the first free name. If result.txt and result0.txt exist, the loop tries
                // result0.txt, then result1.txt, and stops there, so an existing file is never
                // reused.
                while (matchFile.exists()) {
                    matchFile = new File(matchStorageFolder, "result" + fileCount + ".txt");
                    fileCount++;
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        String subject = intent.getStringExtra(android.content.Intent.EXTRA_SUBJECT);
                        String text = intent.getStringExtra(android.content.Intent.EXTRA_TEXT);
                        out = new FileOutputStream(matchFile, false);
                        // A missing subject or body is written as empty text, so the file still
                        // holds the CRLF CRLF separator.
                        out.write((subject != null ? subject : "").getBytes());
                        out.write("\r\n\r\n".getBytes());
                        out.write((text != null ? text : "").getBytes());
                        out.flush();
                        out.close();
                        Toast.makeText(this, R.string.mes_save_OK,Toast.LENGTH_SHORT).show();

                    } catch (FileNotFoundException e) {
                        Toast.makeText(this, R.string.mes_erreur_sd,Toast.LENGTH_SHORT).show();

                        e.printStackTrace();
                    } catch (IOException e) {
                        Toast.makeText(this, R.string.mes_erreur_sd,Toast.LENGTH_SHORT).show();

                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(this,R.string.mes_erreur_sd,Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        }
        // Every path ends here except the unmounted case, which finishes earlier.
        finish();

    }
}
