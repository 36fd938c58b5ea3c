package uz.muslim.mayda_suralar_mp3;

/**
 * One row of the sura list: its title string, Arabic name, picture, "oyat | Makka | time" line,
 * play icon and the string id of the sura's text. No screen shows the Cyrillic text or the
 * translation, so their ids are not kept.
 */
public class State {

    private int name; // R.string.mulk_N
    private String nomi_arabi;
    private int pictureResource;
    private String oyat_makka_vaqt;
    private int playResource;
    private int str_ar;

    public State(int name, String nomi_arabi, int picture, String oyat_makka_vaqt, int play,
                 int str_ar, int str_kir, int str_tarj) {
        this.name = name;
        this.nomi_arabi = nomi_arabi;
        this.pictureResource = picture;
        this.oyat_makka_vaqt = oyat_makka_vaqt;
        this.playResource = play;
        this.str_ar = str_ar;
    }

    public int getName() {
        return name;
    }

    public String getNomi_arabi() {
        return nomi_arabi;
    }

    public int getPictureResource() {
        return pictureResource;
    }

    public String getOyat_makka_vaqt() {
        return oyat_makka_vaqt;
    }

    public int getPlayResource() {
        return playResource;
    }

    public int getStr_ar() {
        return str_ar;
    }
}
