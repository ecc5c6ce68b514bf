/*
 * Returns a fixed JSON array of event records as one Java string, for a caller to parse into event
 * objects. Every record carries the same twelve keys in the same order: event_id, title,
 * description, small_description, image, link, active, email, from, to, last_updated and
 * created_at. All values are JSON strings or the null literal, so number-like fields such as
 * event_id and active arrive as text that the consumer must convert. The class also exposes a
 * mutable static field that the method neither reads nor writes.
 */
package com.dalrotor.calendar;

/**
 * Both members are static, so callers reach them through the class name; the implicit public
 * constructor yields objects with no state of their own.
 */
public class DummyData {
    /**
     * Public, static and not final, so any code can replace it at any time and the change is seen
     * program-wide; it holds null until something assigns it. Its value has no link to the text
     * getDummyData returns, so setting it does not change what that method hands back.
     */
    public static String data;
    /**
     * Every operand of the concatenation is a string literal, so the whole expression is a
     * compile-time constant. The compiler folds it into one interned string, each call returns
     * that same instance, and repeated calls do no building or allocation. Java strings are
     * immutable, so no caller can alter the shared text. Records appear in rising event_id order
     * and in non-decreasing order of their from value, but ids jump from 24 straight to 33, so a
     * consumer must not assume ids are contiguous or match list positions.
     */
    public static String getDummyData(){
        // Each record object is followed by a comma except the last, which closes with a bare
        // brace so the array stays valid JSON; appending a record means adding that comma to the
        // previous last one. Escaped quotes become literal quote marks and each escaped n becomes
        // a newline. The nulls are unquoted JSON null, not quoted text. The from and to values use
        // the yyyy-MM-dd HH:mm:ss pattern and are equal in every record, so each range has zero
        // length. description and small_description hold identical text in every record. The two
        // newlines after the closing bracket are JSON whitespace.
        return "[\n" +
                "{\n" +
                "\"event_id\": \"1\",\n" +
                "\"title\": \"Assembleia de Secção de Espinho com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 23.12.2015.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 23.12.2015.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-25 00:00:00\",\n" +
                "\"to\": \"2016-01-25 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"2\",\n" +
                "\"title\": \"Tomada de Posse  do PSD Vila Nova de Gaia\",\n" +
                "\"description\": \"Com Fulano de Tal.\",\n" +
                "\"small_description\": \"Com Fulano de Tal.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-25 00:00:00\",\n" +
                "\"to\": \"2016-01-25 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"3\",\n" +
                "\"title\": \"Assembleia de Secção do Barreiro\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-25 00:00:00\",\n" +
                "\"to\": \"2016-01-25 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"4\",\n" +
                "\"title\": \"Assembleia de Secção de Sesimbra\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-28 00:00:00\",\n" +
                "\"to\": \"2016-01-28 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"5\",\n" +
                "\"title\": \"Assembleia de Secção de Setúbal\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-28 00:00:00\",\n" +
                "\"to\": \"2016-01-28 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"6\",\n" +
                "\"title\": \"Assembleia de Secção de Sintra\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-28 00:00:00\",\n" +
                "\"to\": \"2016-01-28 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"7\",\n" +
                "\"title\": \"Assembleia de Secção de Chaves\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 09.12.2015.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 09.12.2015.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-29 00:00:00\",\n" +
                "\"to\": \"2016-01-29 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"8\",\n" +
                "\"title\": \"Assembleia de Secção de Guimarães\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-29 00:00:00\",\n" +
                "\"to\": \"2016-01-29 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"9\",\n" +
                "\"title\": \"Assembleia de Secção de Ourém com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 16.12.2015.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 16.12.2015.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-29 00:00:00\",\n" +
                "\"to\": \"2016-01-29 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"10\",\n" +
                "\"title\": \"Assembleia de Secção de Alenquer com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 23.12.2015\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 23.12.2015\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-29 00:00:00\",\n" +
                "\"to\": \"2016-01-29 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"11\",\n" +
                "\"title\": \"Assembleia de Secção de Meda com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 23.12.2015.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 23.12.2015.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-29 00:00:00\",\n" +
                "\"to\": \"2016-01-29 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"12\",\n" +
                "\"title\": \"Assembleia de Secção de Cadaval\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-29 00:00:00\",\n" +
                "\"to\": \"2016-01-29 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"13\",\n" +
                "\"title\": \"Assembleia de Secção de Leiria\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-29 00:00:00\",\n" +
                "\"to\": \"2016-01-29 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"14\",\n" +
                "\"title\": \"Assembleia de Secção de Santarém\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-29 00:00:00\",\n" +
                "\"to\": \"2016-01-29 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"15\",\n" +
                "\"title\": \"Assembleia de Secção de Lousada com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 16.12.2015.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 16.12.2015.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-30 00:00:00\",\n" +
                "\"to\": \"2016-01-30 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"16\",\n" +
                "\"title\": \"Eleição dos Órgãos Distritais de Faro\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 23.12.2015.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 23.12.2015.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-30 00:00:00\",\n" +
                "\"to\": \"2016-01-30 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"17\",\n" +
                "\"title\": \"Assembleia de Secção de Póvoa de Varzim com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 23.12.2015.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 23.12.2015.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-30 00:00:00\",\n" +
                "\"to\": \"2016-01-30 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"18\",\n" +
                "\"title\": \"Assembleia de Secção de Coimbra\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-30 00:00:00\",\n" +
                "\"to\": \"2016-01-30 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:23\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"19\",\n" +
                "\"title\": \"Assembleia Distrital de Viana do Castelo com eleições.\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 25.11.2015.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 25.11.2015.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-31 00:00:00\",\n" +
                "\"to\": \"2016-01-31 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:24\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"20\",\n" +
                "\"title\": \"Assembleia de Secção de Paredes de Coura com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 09.12.2015.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 09.12.2015.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-01-31 00:00:00\",\n" +
                "\"to\": \"2016-01-31 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:24\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"21\",\n" +
                "\"title\": \"Assembleia de Secção de Sever de Vouga com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 06.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 06.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-02-06 00:00:00\",\n" +
                "\"to\": \"2016-02-06 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:24\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"22\",\n" +
                "\"title\": \"Assembleia de Secção de Cabeceiras de Basto com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-02-13 00:00:00\",\n" +
                "\"to\": \"2016-02-13 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:24\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"23\",\n" +
                "\"title\": \"Assembleia de Secção de Paços de Ferreira com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-02-19 00:00:00\",\n" +
                "\"to\": \"2016-02-19 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:24\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"24\",\n" +
                "\"title\": \"Assembleia de Secção de Castelo de Paiva com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-02-20 00:00:00\",\n" +
                "\"to\": \"2016-02-20 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:49:24\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"33\",\n" +
                "\"title\": \"Assembleia de Secção de Benavente com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 06.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 06.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-03-05 00:00:00\",\n" +
                "\"to\": \"2016-03-05 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:57:19\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"34\",\n" +
                "\"title\": \"Assembleia de Secção da Nazaré com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 06.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 06.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-03-05 00:00:00\",\n" +
                "\"to\": \"2016-03-05 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:57:19\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"35\",\n" +
                "\"title\": \"Assembleia de Secção de Cadaval, Ovar e Ponte da Barca/ com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-03-05 00:00:00\",\n" +
                "\"to\": \"2016-03-05 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:57:19\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"36\",\n" +
                "\"title\": \"Assembleia de Secção de Cinfães com eleições (alteração de data)\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 13.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-03-05 00:00:00\",\n" +
                "\"to\": \"2016-03-05 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:57:19\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"37\",\n" +
                "\"title\": \"Assembleia de Secção de Albergaria-a-Velha com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-03-05 00:00:00\",\n" +
                "\"to\": \"2016-03-05 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:57:19\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"38\",\n" +
                "\"title\": \"Assembleia de Secção do Barreiro com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-03-05 00:00:00\",\n" +
                "\"to\": \"2016-03-05 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:57:19\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"39\",\n" +
                "\"title\": \"Assembleia de Secção da Guarda com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-03-05 00:00:00\",\n" +
                "\"to\": \"2016-03-05 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:57:19\"\n" +
                "},\n" +
                "{\n" +
                "\"event_id\": \"40\",\n" +
                "\"title\": \"Assembleia de Secção dos USA com eleições\",\n" +
                "\"description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"small_description\": \"Saiba mais no Povo Livre de 20.01.2016.\",\n" +
                "\"image\": \"http://events.example/admin/resources/event/background.png\",\n" +
                "\"link\": null,\n" +
                "\"active\": \"1\",\n" +
                "\"email\": null,\n" +
                "\"from\": \"2016-03-05 00:00:00\",\n" +
                "\"to\": \"2016-03-05 00:00:00\",\n" +
                "\"last_updated\": null,\n" +
                "\"created_at\": \"2016-01-25 13:57:19\"\n" +
                "}\n" +
                "]\n" +
                "\n";
    }
}
