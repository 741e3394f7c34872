package pelvilia;

public class Main {

    public static void main(String[] args) {

        StringBuilder poem = new StringBuilder();  // Filled by createPoem from the settings file

        new createPoem(poem);
        System.out.print(poem);
    }

}
