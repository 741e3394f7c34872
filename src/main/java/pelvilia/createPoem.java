/*
 * Builds a poem by reading three settings from a parameters file and then appending randomly
 * chosen text lines, one per poem line, to the caller's StringBuilder. The settings come from the
 * file's second, fourth and sixth lines: a snippet switch, an emotion level and a line count. When
 * the switch is 1, lines are drawn from a user snippet file. Otherwise the emotion level picks one
 * or two default emotion files, and their lines are pooled and drawn from.
 */
package pelvilia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class createPoem {

    /**
     * All the work happens in the constructor, which appends to the given builder and never clears
     * it, so any text already in it stays ahead of the new lines.
     */
    public createPoem(StringBuilder poem) {

        // If the parameters file is missing or shorter than six lines, the unread settings stay 0,
        // so the default path is taken and zero lines are appended.
        int useSnipits = 0, emotionLevel = 0, lines = 0;  // Variables storing paramater settings

        File file = new File("./src/pelvilia/dataFiles/parameters.txt");

        // An IOException is swallowed, so settings parsed before the failure keep their values and
        // the rest stay 0.
        try {
            BufferedReader input = new BufferedReader(new FileReader(file));
            try {
                String line = null;
                int lineNum = 1;
                while (( line = input.readLine()) != null){
                    if (lineNum == 2) {
                        useSnipits = Integer.parseInt(line);
                    } else if (lineNum == 4) {
                        emotionLevel = Integer.parseInt(line);
                    } else if (lineNum == 6) {
                        lines = Integer.parseInt(line);
                    }
                    lineNum++;
                }
            }finally {
                input.close();
            }
        } catch (IOException ex){

        }

        // Only the exact value 1 selects the custom snippets; any other value uses the default
        // emotion files.
        if (useSnipits == 1) {

            ArrayList<String> snipIt = new ArrayList<>();
            int numberOfSnipits = 0;

            // Each line of the file is one snippet, blank lines included, and a missing file
            // leaves the list empty.
            file = new File("./src/pelvilia/dataFiles/User Custom/snipits.txt");

            try {
                BufferedReader input = new BufferedReader(new FileReader(file));
                try {
                    String line = null; //not declared within while loop

                    while (( line = input.readLine()) != null){

                        snipIt.add(line);
                        numberOfSnipits++;
                    }
                }finally {
                    input.close();
                }
            } catch (IOException ex){

            }

            Random randomNumber = new Random();
            int rndNUM;
            for (int count = 0; count < lines && numberOfSnipits > 0; count++) {
                // No snippets read leaves the poem empty.
                rndNUM = randomNumber.nextInt(numberOfSnipits);
                poem.append(snipIt.get(rndNUM) + '\n');
            }

        } else {
            // The second folder stays null for levels that map to a single emotion.
            String focusFolder1 = null, focusFolder2 = null;
            if (emotionLevel < 10) {
                focusFolder1 = "sorrow";
            } else if (emotionLevel < 90) {
                focusFolder1 = "estacy";
            }
            // This chain decides the final folders for every level. For example, 20 gives lonely
            // plus sorrow, 60 gives joy plus ponder, and 70 gives only joy. A negative level falls
            // to sorrow, and anything above 89 falls to estacy.
            if (emotionLevel < 11) {
                focusFolder1 = "sorrow";
            } else if (emotionLevel > 10 && emotionLevel < 31) {
                focusFolder1 = "lonely";
                focusFolder2 = "sorrow";
            } else if (emotionLevel > 29 && emotionLevel < 31) {
                focusFolder1 = "lonely";
            } else if (emotionLevel > 30 && emotionLevel < 41) {
                focusFolder1 = "lonely";
                focusFolder2 = "ponder";
            } else if (emotionLevel > 39 && emotionLevel < 55) {
                focusFolder1 = "ponder";
            } else if (emotionLevel > 54 && emotionLevel < 66) {
                focusFolder1 = "joy";
                focusFolder2 = "ponder";
            } else if (emotionLevel > 65 && emotionLevel < 86) {
                focusFolder1 = "joy";
            } else if (emotionLevel > 85 && emotionLevel < 90) {
                focusFolder1 = "estacy";
                focusFolder2 = "joy";
            } else if (emotionLevel > 89) {
                focusFolder1 = "estacy";
            }

            int totalSnippits = 0;
            ArrayList<String> defaultSnips = new ArrayList<>();
            // The file name is built from the chosen emotion, and a missing file is silently
            // skipped, leaving the pool empty.
            file = new File("./src/pelvilia/dataFiles/Default/" + focusFolder1 + ".txt");

            try {
                BufferedReader input = new BufferedReader(new FileReader(file));
                try {
                    String line = null; //not declared within while loop

                    while (( line = input.readLine()) != null){
                        defaultSnips.add(line);
                        totalSnippits++;
                    }
                }finally {
                    input.close();
                }
            } catch (IOException ex){

            }

            //adds the snippets of a second emotion file for the blended emotion ranges
            if (focusFolder2 != null) {
              // Lines from the second emotion are appended to the same list, so the pool's indexes
              // run across both files.
              file = new File("./src/pelvilia/dataFiles/Default/" + focusFolder2 + ".txt");

              try {
                  BufferedReader input = new BufferedReader(new FileReader(file));
                  try {
                      String line = null; //not declared within while loop

                      while (( line = input.readLine()) != null){
                          defaultSnips.add(line);
                          totalSnippits++;
                      }
                  }finally {
                      input.close();
                  }
              } catch (IOException ex){

                }
            }

            Random randomNumber = new Random();
            int rndNUM;
            // Both files share one pool, so each line comes from the larger file more often. With
            // 30 joy and 10 ponder snippets, joy is chosen three times in four. Repeats are
            // possible. An empty pool leaves the poem empty.
            for (int count = 0; count < lines && totalSnippits > 0; count++) {
                rndNUM = randomNumber.nextInt(totalSnippits);
                poem.append(defaultSnips.get(rndNUM) + '\n');
            }
        }

    }

}
