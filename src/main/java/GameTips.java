/**
 * Holds a public array of three fixed in-game tip strings; the private constructor keeps the class
 * from being instantiated.
 */
public final class GameTips {

    public static final String[] tips = new String[] {
         "Bấm và giữ 8 phím \"Charge, lấp đầy và phát hành, bạn có thể phát hành Flash giết chết công nghệ\".",
         "\"Fetish\" được phân phối trong những cảnh khác nhau trong trò chơi, hãy thử để thăm dò bản đồ.",
         "Nhận đủ \"vàng\", và đi để rèn vũ khí của mình."
    };

    private GameTips() { }
}
