/*
 * Background task that refills the shared word list AppSettings.dictionaryWords. onPreExecute
 * swaps in an empty list on the UI thread. doInBackground picks a bundled asset file from the
 * dictionary type and appends every line of it, and for type 0 it first adds contact names and
 * user-dictionary words. onPostExecute then removes duplicates and sets
 * AppSettings.dictionaryLoaded. Errors while loading are caught and ignored, so a missing asset or
 * an unreadable provider simply leaves fewer words.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.UserDictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

 public class DictionaryLoadTask extends AsyncTask<String, String, String> {
    /**
     * Never changed, so the task always returns "load".
     */
    private String loadResult = "load";
    Context context;

    /**
     * Chooses the asset in doInBackground; only 0 also pulls in contacts and user words.
     */
    int dictionaryType = 0;
    public DictionaryLoadTask(Context context,int type){
        this.context=context;
        dictionaryType=type;

    }
    @Override
    protected String doInBackground(String... params) {
        try {

        // types 8 and 26 keep this initial list
        String assetfilelist="hebrewdictionary.txt";
        // Values with no case, such as -1 or 40, fall to default and load farsidictionary.txt.
        switch (dictionaryType){
            case 0:
                assetfilelist="englishdictionary.txt";
                // Contacts and user words are added before the file lines, so they come first
                // until onPostExecute reorders the list.
                loadContactAndUserWords();
                break;
            case 1:
                assetfilelist="chinesedictionary.txt";
                break;
            case 2:
                assetfilelist="bengalidictionary.txt";
                break;
            case 3:
                assetfilelist="hindidictionary.txt";
                break;
            case 4:
                assetfilelist="marathidictionary.txt";
                break;
            case 5:
                assetfilelist="punjabidictionary.txt";
                break;
            case 6:
                assetfilelist="russiandictionary.txt";
                break;
            case 7:
                assetfilelist="nepalidictionary.txt";
                break;
            case 8:
                break;
            case 9:
                assetfilelist="arabicdictionary.txt";
                break;
            case 10:
                assetfilelist="amharicdictionary.txt";
                break;
            case 11:
                assetfilelist="dutchdictionary.txt";
                break;
            case 12:
                assetfilelist="myanmmardictionary.txt";
                break;
            case 13:
                assetfilelist="frenchdictionary.txt";
                break;
            case 14:
                assetfilelist="frisiandictionary.txt";
                break;
            case 15:
                assetfilelist="belarusiandictonary.txt";
                break;
            case 16:
                assetfilelist="cantonesedictionary.txt";
                break;
            case 17:
                assetfilelist="tibetandictionary.txt";
                break;
            case 18:
                assetfilelist="germandictoinary.txt";
                break;
            case 19:
                assetfilelist="spanishdictionary.txt";
                break;
            case 20:
                assetfilelist="portuguesdictionary.txt";
                break;
            case 21:
                assetfilelist="italiandictionary.txt";
                break;
            case 22:
                assetfilelist="romaniandictionary.txt";
                break;
            case 23:
                assetfilelist="malaydictionary.txt";
                break;
            case 24:
                assetfilelist="farsidictionary.txt";
                break;
            case 25:
                assetfilelist="ukrainiandictionary.txt";
                break;
            case 26:
                break;
            case 27:
                assetfilelist="tagalog_dict.txt";
                break;
            default:
                assetfilelist="farsidictionary.txt";
                break;
        }

           loadDictionaryFile(assetfilelist);
       }catch (Exception e){}
        return loadResult;
    }
    public void loadContactAndUserWords(){
        try{
            ContentResolver cr = context.getContentResolver();

            // Reads every contact row with all columns; a null cursor skips the contact pass
            // entirely.
            Cursor pCur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (pCur != null) {
                if (pCur.getCount() > 0) {
                    while (pCur.moveToNext()) {
                        String name = pCur.getString(pCur.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                        // a contact without a name adds nothing
                        if (name == null) continue;
                        // Multi-word names are split on single spaces, so "Ana Maria Lopez" adds
                        // three words. The contains check is a linear scan of the list and skips
                        // words already present.
                        if (name.contains(" ")==true){
                            String[] names= name.split(" ");
                            for (int ik=0;ik<names.length;ik++){

                                if (!AppSettings.dictionaryWords.contains(names[ik])){AppSettings.dictionaryWords.add(names[ik]);}
                            }

                        }else {
                            if (!AppSettings.dictionaryWords.contains(name)){AppSettings.dictionaryWords.add(name);}
                        }}}
                // Closed only when the query returned a cursor.
                pCur.close();
            }}catch (Exception e){}
        try{
            // No null check here: a null cursor throws inside the try, and the user-word pass is
            // skipped.
            Cursor wordsCursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);

            while(wordsCursor.moveToNext()) {
                String word = wordsCursor.getString(wordsCursor.getColumnIndex(UserDictionary.Words.WORD));
                // Phrases are split the same way as contact names, and each part is added once.
                if (word.contains(" ")==true){
                    String[] words= word.split(" ");
                    for (int ik=0;ik<words.length;ik++){

                        if (!AppSettings.dictionaryWords.contains(words[ik])){ AppSettings.dictionaryWords.add(words[ik]);}
                    }

                }else {
                    if (!AppSettings.dictionaryWords.contains(word)){ AppSettings.dictionaryWords.add(word);}
                }
            }
            wordsCursor.close();

        }catch (Exception e){}
    }
    public void loadDictionaryFile(String assetfile){
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open( assetfile)));

            // do reading, usually loop until end of file reading
            String mLine;
            // Each line is added as it stands, with no trimming and no duplicate check; duplicates
            // are removed later.
            while ((mLine = reader.readLine()) != null) {
                AppSettings.dictionaryWords.add(mLine);
            }

            reader.close();
        } catch (IOException e) {
        }
    }
    @Override
    protected void onPostExecute(String result) {
        try{
            // The flag is set before deduplication, but both steps run together on the UI thread.
            AppSettings.dictionaryLoaded=true;
            // Passing through a HashSet removes duplicates and also discards the original order of
            // contacts and file lines.
            Set<String> set = new HashSet<>();
            set.addAll(AppSettings.dictionaryWords);
            AppSettings.dictionaryWords.clear();
            AppSettings.dictionaryWords.addAll(set);

        }catch (Exception e){}
    }

    @Override
    protected void onPreExecute() {
        // The old list is cleared and then replaced by a fresh ArrayList, so doInBackground always
        // appends to an empty list.
        AppSettings.dictionaryWords.clear();
        AppSettings.dictionaryWords=null;
        AppSettings.dictionaryWords=new ArrayList<>();
    }

    @Override
    protected void onProgressUpdate(String... text) {


    }
}
