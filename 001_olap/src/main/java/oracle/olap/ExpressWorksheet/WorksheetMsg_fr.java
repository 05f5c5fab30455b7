/*
 * Supplies the French user-interface text for the OLAP Worksheet as a ListResourceBundle.
 * ResourceBundle lookup picks this class by its _fr suffix and calls getContents. It then builds a
 * key-to-string map from the returned pairs and answers getString from that map. The static image
 * paths and version strings next to the table are plain constants outside that map, so a bundle
 * lookup never returns them; they repeat unchanged in the Italian bundle.
 */
package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 * Keys are compared as exact strings, so the five-digit keys such as "00043" and the six-digit
 * ones such as "000043" would be separate entries; a missing key makes getString throw
 * MissingResourceException unless a parent bundle supplies it.
 */
public class WorksheetMsg_fr extends ListResourceBundle implements WorksheetMsgID
{

    /**
     * The image paths are relative strings with no base directory or class attached, so whoever
     * loads them decides what they are resolved against.
     */
    public static final String CONNECT_IMAGE = "images/connect.gif";
    public static final String DISCONNECT_IMAGE = "images/stop.gif";
    public static final String RUN_IMAGE = "images/execute.gif";
    public static final String COMMAND_LOG_IMAGE = "images/log.gif";
    public static final String CLEAR_RESULT_IMAGE = "images/clear_result.gif";
    public static final String CLEAR_COMMAND_IMAGE = "images/clear_command.gif";
    public static final String NOTE_IMAGE = "images/note.gif";
    public static final String ORACLE_IMAGE = "images/oracle_bw.gif";
    public static final String APPLICATION_IMAGE_PATH = "images/Application.gif";
    public static final String SPLASH_IMAGE_PATH = "images/cvsplash.gif";
    public static final String WksVersion = "10.2.0.0.0";
    public static final String WksCopyright = "1998, 2005";

    /**
     * ResourceBundle.getBundle creates the bundle reflectively through this public no-argument
     * constructor; it needs no state because the table is static.
     */
    public WorksheetMsg_fr()
    {
    }

    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle reads it once, at the
     * first lookup, and keeps the resulting map.
     */
    public Object[][] getContents()
    {
        // Every row must be a two-element {String key, value} pair, or building the lookup map
        // fails when the bundle is first used.
        return contents;
    }

    /**
     * Values holding {n} are MessageFormat patterns: with argument "demo", 00004 yields "Oracle
     * OLAP Worksheet - demo", and 000050, 000051 and 000107 pass their single argument straight
     * through. In 000041 and 000113 the doubled apostrophe becomes one after formatting. Key
     * 000043 is listed twice; the map is filled in array order, so a lookup gets the later
     * "&Options". Accented letters are Java octal escapes, which keeps the source ASCII. Labels
     * keep their "&" marker; the bundle returns it as part of the text.
     */
    static final Object contents[][] = 
    {
        {
            "00001", "&OK"
        }, {
            "00002", "Copyright (c) {0} Oracle Corporation. Tous droits r\351serv\351s."
        }, {
            "00003", "21-DEC-2004"
        }, {
            "00004", "Oracle OLAP Worksheet - {0}"
        }, {
            "000111", "{0} - Connect\351 \340 {1}"
        }, {
            "00005", "Oracle \251 OLAP Worksheet\nVersion {0} Production\nCopyright \251 {1}, Oracle Corporation\nTous droits r\351serv\351s"
        }, {
            "000113", "Cr\351\351 le {0}\nR\351pertoire d''origine Java : {1}\nVersion Java : {2}\nNom OS : {3}\nVersion OS : {4}\nLangue utilisateur : {5}\nR\351gion utilisateur : {6}\nR\351pertoire d''origine utilisateur : {7}"
        }, {
            "00006", "Chargement..."
        }, {
            "00007", "Initialisation..."
        }, {
            "00008", "Pr\352t"
        }, {
            "00009", "Ex\351cution..."
        }, {
            "00010", "Connexion..."
        }, {
            "00011", "Connect\351."
        }, {
            "00012", "Echec de la connexion."
        }, {
            "00013", "D\351connexion..."
        }, {
            "00014", "D\351connect\351."
        }, {
            "00015", "Non connect\351."
        }, {
            "00016", "Connect\351 \340 {0}"
        }, {
            "00017", "&Connexion..."
        }, {
            "00018", "&D\351connexion"
        }, {
            "00019", "&Ouvrir..."
        }, {
            "00020", "Enregistrer &entr\351e sous..."
        }, {
            "00021", "Enregistrer &sortie sous..."
        }, {
            "000054", "&Serveur"
        }, {
            "000052", "&Modifier"
        }, {
            "00022", "&Couper"
        }, {
            "00023", "Co&pier"
        }, {
            "00024", "C&oller"
        }, {
            "00025", "&S\351lectionner tout"
        }, {
            "000053", "&Feuille de calcul"
        }, {
            "00026", "&Historique des commandes..."
        }, {
            "00027", "&Ex\351cuter"
        }, {
            "00028", "Effacer &r\351sultat"
        }, {
            "00029", "Effacer &interrogation"
        }, {
            "000043", "&Option"
        }, {
            "000031", "&Ex\351cuter (touche Entr\351e)"
        }, {
            "000032", "Codage c&ouleurs"
        }, {
            "000033", "Afficher &info-bulles"
        }, {
            "000034", "Connexion au serveur &OLAP"
        }, {
            "000035", "&Interrompre"
        }, {
            "000036", "&D\351boguer"
        }, {
            "000037", "&Arr\352ter"
        }, {
            "000038", "&Ex\351cuter 1"
        }, {
            "000039", "&Continuer"
        }, {
            "000040", "Connexion \340 la base de donn\351es"
        }, {
            "000041", "La connexion XCA n''a pas pu \352tre \351tablie avec le serveur {0}.\nV\351rifiez les param\350tres de connexion et essayez de nouveau."
        }, {
            "000042", "commandlogdb"
        }, {
            "000043", "&Options"
        }, {
            "000044", "&Langue"
        }, {
            "000045", "A &propos de"
        }, {
            "000112", "Infos &syst\350me"
        }, {
            "000046", "&Aide"
        }, {
            "000047", "Enregistrer fichier"
        }, {
            "000048", "Ouvrir fichier"
        }, {
            "000049", "Journal des commandes"
        }, {
            "000050", "{0}"
        }, {
            "000051", "{0}"
        }, {
            "000055", "Mode &SQL"
        }, {
            "000056", "Mode &SPL"
        }, {
            "000057", "&Annuler"
        }, {
            "000058", "&Nom utilisateur :"
        }, {
            "000059", "&Mot de passe :"
        }, {
            "000060", "&Service :"
        }, {
            "000061", "&R\364le :"
        }, {
            "000062", "Normal"
        }, {
            "000063", "SYSDBA"
        }, {
            "000064", "SYSOPER"
        }, {
            "000065", "E&x\351cuter"
        }, {
            "000066", "&Modifier"
        }, {
            "000067", "&Effacer"
        }, {
            "000068", "Aide du &langage DML Olap"
        }, {
            "000069", "Aide d'Olap &Worksheet"
        }, {
            "000070", "Mode SQL"
        }, {
            "000071", "Mode SPL"
        }, {
            "000072", "Mode DML pr\352t"
        }, {
            "000073", "Mode SQL pr\352t"
        }, {
            "000074", "Etablit la connexion"
        }, {
            "000075", "Met fin \340 la connexion"
        }, {
            "000076", "Ex\351cute les commandes dans le tampon"
        }, {
            "000077", "Journal des commandes"
        }, {
            "000078", "Efface la fen\352tre de r\351ponse"
        }, {
            "000079", "Efface la fen\352tre d'interrogation"
        }, {
            "000080", "Aide d'OLAP Worksheet"
        }, {
            "000081", "Aide d'OLAP DML"
        }, {
            "000082", "Re&chercher"
        }, {
            "000083", "Rem&placer"
        }, {
            "000084", "Poursui&vre la recherche"
        }, {
            "000085", "La cha\356ne recherch\351e {0} est introuvable."
        }, {
            "000086", "Cha\356ne recherch\351e :"
        }, {
            "000087", "Recherche d'une cha\356ne"
        }, {
            "000088", "Distinction maj/min"
        }, {
            "000089", "Recherche et remplacement d'une cha\356ne"
        }, {
            "000090", "Remplacer par :"
        }, {
            "000091", "&Suivant"
        }, {
            "000092", "Rem&placer"
        }, {
            "000093", "Remplacer tout"
        }, {
            "000094", "&Annuler"
        }, {
            "000095", "&Fichier"
        }, {
            "000096", "&Enregistrer"
        }, {
            "000097", "&Imprimer..."
        }, {
            "000098", "&Quitter"
        }, {
            "000099", "&Modifier"
        }, {
            "000100", "Enregistrer les modifications ?"
        }, {
            "000101", "Enregistrer les modifications dans {0} ?"
        }, {
            "000102", "Enregistrement de {0}..."
        }, {
            "000103", "{0} enregistr\351."
        }, {
            "000104", "Chargement de {0}..."
        }, {
            "000105", "{0} charg\351 ({1,number,integer} lignes)."
        }, {
            "000107", "{0}"
        }, {
            "000108", "Obtention des r\351sultats ..."
        }, {
            "000106", "Erreur dans le format de la commande Edit.\n Le format de la commande est le suivant : edit {program | aggmap | model} Name \nOU\n edit ProgramName"
        }, {
            "000109", "Se d\351connecter du serveur ?"
        }, {
            "000110", "Recherche dans le fichier termin\351e."
        }, {
            "000114", "Commande &pr\351c\351dente"
        }, {
            "000115", "Commande &suivante"
        }
    };
}
