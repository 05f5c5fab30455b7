/*
 * Supplies the Italian user-interface text for the OLAP Worksheet in the same ListResourceBundle
 * form as the French bundle, with the same keys in the same order. ResourceBundle lookup selects
 * this class for an Italian locale by its _it suffix and reads the pairs from getContents into a
 * map. getString then answers from that map. The static image paths and version strings repeat the
 * French constants and are not part of the lookup table.
 */
package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 * Lookup keys are exact strings, so an entry found here for "000058" says nothing about "00058";
 * absent keys fall back to a parent bundle or throw MissingResourceException.
 */
public class WorksheetMsg_it extends ListResourceBundle implements WorksheetMsgID
{

    /**
     * These relative image paths are plain strings; resolving them to an actual resource is up to
     * the code that loads them.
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
     * The public no-argument constructor is what ResourceBundle.getBundle uses to instantiate the
     * bundle reflectively; there is nothing to set up because the table is static.
     */
    public WorksheetMsg_it()
    {
    }

    /**
     * Gives ListResourceBundle the static table itself rather than a copy; it is read when the
     * first key is looked up and the resulting map is reused afterwards.
     */
    public Object[][] getContents()
    {
        // Each inner array is treated as key at index 0 and value at index 1, so rows must keep
        // exactly that two-element layout.
        return contents;
    }

    /**
     * Placeholders follow MessageFormat syntax: 000105 takes a name as {0} and a line count as
     * {1,number,integer}, so arguments "a.txt" and 12 give "a.txt caricato (12 linee).". Entries
     * 000050, 000051 and 000107 are just "{0}" and echo their argument. Key 000043 occurs twice;
     * rows enter the map in array order, so lookups return the second value, "&Opzioni". Octal
     * escapes keep accented letters in ASCII source. The "&" inside labels is returned unchanged
     * with the rest of the string.
     */
    static final Object contents[][] = 
    {
        {
            "00001", "&OK"
        }, {
            "00002", "Copyright (c) {0} Oracle Corporation. Tutti i diritti riservati."
        }, {
            "00003", "21-DEC-2004"
        }, {
            "00004", "Oracle OLAP Worksheet - {0}"
        }, {
            "000111", "{0} - Connesso a {1}"
        }, {
            "00005", "Oracle \251 OLAP Worksheet\nVersione {0} Production\nCopyright \251 {1}, Oracle Corporation\nTutti i diritti riservati"
        }, {
            "000113", "Creato su {0}\nHome Java: {1}\nVersione Java: {2}\nNome sistema operativo: {3}\nVersione sistema operativo: {4}\nLingua utente: {5}\nArea utente: {6}\nHome utente: {7}"
        }, {
            "00006", "Caricamento in corso..."
        }, {
            "00007", "Inizializzazione in corso..."
        }, {
            "00008", "Pronto"
        }, {
            "00009", "Esecuzione in corso..."
        }, {
            "00010", "Connessione in corso..."
        }, {
            "00011", "Connesso."
        }, {
            "00012", "Connessione non riuscita."
        }, {
            "00013", "Disconnessione in corso..."
        }, {
            "00014", "Disconnesso."
        }, {
            "00015", "Non connesso."
        }, {
            "00016", "Connesso a {0}"
        }, {
            "00017", "&Connetti..."
        }, {
            "00018", "&Disconnetti"
        }, {
            "00019", "&Apri..."
        }, {
            "00020", "Salva &input con nome..."
        }, {
            "00021", "Salva &output con nome..."
        }, {
            "000054", "&Server"
        }, {
            "000052", "&Modifica"
        }, {
            "00022", "&Taglia"
        }, {
            "00023", "&Copia"
        }, {
            "00024", "Inc&olla"
        }, {
            "00025", "&Seleziona tutto"
        }, {
            "000053", "&Foglio di lavoro"
        }, {
            "00026", "Cronologia co&mandi..."
        }, {
            "00027", "&Esegui"
        }, {
            "00028", "Cancella &risultato"
        }, {
            "00029", "Cancella &query"
        }, {
            "000043", "&Opzione"
        }, {
            "000031", "&Esegui all'accesso"
        }, {
            "000032", "Codifica c&olore"
        }, {
            "000033", "Visualizza suggerimen&ti"
        }, {
            "000034", "Connetti a &OlapServer"
        }, {
            "000035", "&Interrompi"
        }, {
            "000036", "&Debug"
        }, {
            "000037", "Termin&a"
        }, {
            "000038", "&Vai 1"
        }, {
            "000039", "&Continua"
        }, {
            "000040", "Login al database"
        }, {
            "000041", "Impossibile avviare la connessione XCA con il server {0}.\nVerificare i parametri di login e tentare nuovamente."
        }, {
            "000042", "commandlogdb"
        }, {
            "000043", "&Opzioni"
        }, {
            "000044", "&Lingua"
        }, {
            "000045", "&Informazioni su"
        }, {
            "000112", "Informazioni sul &sistema"
        }, {
            "000046", "&?"
        }, {
            "000047", "Salva file"
        }, {
            "000048", "Apri file"
        }, {
            "000049", "Log comandi"
        }, {
            "000050", "{0}"
        }, {
            "000051", "{0}"
        }, {
            "000055", "&Modalit\340 SQL"
        }, {
            "000056", "&Modalit\340 SPL"
        }, {
            "000057", "&Annulla"
        }, {
            "000058", "&Nome utente:"
        }, {
            "000059", "&Password:"
        }, {
            "000060", "&Servizio:"
        }, {
            "000061", "&Ruolo:"
        }, {
            "000062", "Normale"
        }, {
            "000063", "SYSDBA"
        }, {
            "000064", "SYSOPER"
        }, {
            "000065", "E&segui"
        }, {
            "000066", "&Modifica"
        }, {
            "000067", "&Cancella"
        }, {
            "000068", "Guida al &linguaggio DML Olap"
        }, {
            "000069", "Guida di &Olap Worksheet"
        }, {
            "000070", "Modalit\340 SQL"
        }, {
            "000071", "Modalit\340 SPL"
        }, {
            "000072", "Modalit\340 DML pronto"
        }, {
            "000073", "Modalit\340 SQL pronto"
        }, {
            "000074", "Avvia la connessione"
        }, {
            "000075", "Termina la sessione"
        }, {
            "000076", "Esegue i comandi nel buffer"
        }, {
            "000077", "Log comandi"
        }, {
            "000078", "Cancella la finestra delle risposte"
        }, {
            "000079", "Cancella la finestra delle query"
        }, {
            "000080", "Guida di OLAP Worksheet"
        }, {
            "000081", "Guida al linguaggio DML OLAP"
        }, {
            "000082", "&Cerca"
        }, {
            "000083", "&Sostituisci"
        }, {
            "000084", "C&erca di nuovo"
        }, {
            "000085", "Stringa di ricerca {0} non trovata."
        }, {
            "000086", "Elemento da cercare:"
        }, {
            "000087", "Ricerca di una stringa"
        }, {
            "000088", "Maiuscole/minuscole"
        }, {
            "000089", "Ricerca e sostituzione di una stringa"
        }, {
            "000090", "Sostituisci con:"
        }, {
            "000091", "Tro&va successivo"
        }, {
            "000092", "&Sostituisci"
        }, {
            "000093", "Sostituisci &tutto"
        }, {
            "000094", "&Annulla"
        }, {
            "000095", "&File"
        }, {
            "000096", "Sal&va"
        }, {
            "000097", "&Stampa..."
        }, {
            "000098", "&Esci"
        }, {
            "000099", "&Modifica"
        }, {
            "000100", "Salvare le modifiche?"
        }, {
            "000101", "Salvare le modifiche apportate a {0}?"
        }, {
            "000102", "Salvataggio in corso di {0}..."
        }, {
            "000103", "{0} salvato."
        }, {
            "000104", "Caricamento in corso di {0}..."
        }, {
            "000105", "{0} caricato ({1,number,integer} linee)."
        }, {
            "000107", "{0}"
        }, {
            "000108", "Recupero dei risultati in corso...."
        }, {
            "000106", "Errore nel formato del comando Edit.\n Il formato corretto \350: edit {program | aggmap | model} Name \nOPPURE\n edit ProgramName"
        }, {
            "000109", "Disconnettersi dal server?"
        }, {
            "000110", "Ricerca nel file completata."
        }, {
            "000114", "Comando &precedente"
        }, {
            "000115", "Comando &successivo"
        }
    };
}
