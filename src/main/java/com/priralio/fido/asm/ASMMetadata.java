/*
 * Holds fixed description values for six authenticator kinds and has no logic of its own. Each
 * static nested class carries the same field names and types, so a caller in this package picks
 * one class and reads the same-named fields from it. Nothing is computed or changed at run time,
 * and no method calls are needed. Every primitive and String field is a compile-time constant that
 * javac copies into each class that reads it, so a changed value only reaches readers once they
 * are recompiled. Most fields hold the same value in every class; TITLE, DESCRIPTION, AAID,
 * ATTESTATION_CERT and USER_VERIFICATION carry most of the differences.
 */
package com.priralio.fido.asm;

/**
 * Metadata 구성 값들.
 * <p>
 *     생체인증 타입 별로 metadata 가 다르다.
 */
final class ASMMetadata {

    // 음성인증 metadata
    static class index3 {
        /**
         * Neither this nested class nor its fields are public, so only code in the same package
         * can read ASMMetadata.index3.NAME. The class holds no instance state, and creating one
         * gives access to nothing the static fields don't already offer. This field is a two-level
         * int array with one row of seven numbers. The trailing comma after 320 is legal Java and
         * adds no eighth element, so the row length is 7 and the one row sits at index 0. Written
         * in decimal, 0xf0 is 240.
         */
        final static int[][] TCDISPLAY_PNG_CHAR = {{16, 2, 0, 0, 0xf0, 0, 320, }};
        /**
         * TITLE and DESCRIPTION are plain text returned as is; nothing here parses or checks them.
         * Rewording one changes only the string that readers receive. Readers compiled earlier
         * keep the old text until they are rebuilt, because the value is a constant.
         */
        final static String TITLE = "LG VOICE TITLE";
        /**
         * This is distinct from TITLE in every class shown, but only index1 and index6 repeat the
         * same pair of texts. Code that tells kinds apart by this text therefore cannot separate
         * those two.
         */
        final static String DESCRIPTION = "LG VOICE AUTHENTICATOR";
        /**
         * This is JSON array text holding one object with major 1 and minor 0, kept as a raw
         * string and never parsed in this class. Any edit must stay valid JSON for whatever reader
         * does parse it. The backslash-quote pairs are Java escapes, so the runtime string holds
         * plain double quotes. The same text appears in all six classes.
         */
        final static String UPV = "[{\"major\":1,\"minor\":0}]";
        /**
         * These are two four-character hex groups joined by '#'. The group before '#' is 003A in
         * all six classes. The group after differs in each one: 0009, 0010, 0011, 0012, 0013 and
         * 0090. So no two classes share a value, even index1 and index6, which match on almost
         * everything else. A new class needs a suffix that does not appear in this list.
         */
        final static String AAID = "003A#0011";
        /**
         * This is kept as one unbroken run of hex digits, not as a byte array. Turning it into
         * bytes takes two digits per byte, so a replacement must keep an even digit count with no
         * spaces, colons or line breaks. Each class stores its own long literal here. Edit the
         * right class, since the strings look alike at the start and differ further in.
         */
        final static String ATTESTATION_CERT = "308203553082023da003020102020900eaab47f390129a8d300d06092a864886f70d01010b05003060310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e311330110603550403130a4c47204649444f204341301e170d3136303732333132303034345a170d3336303731383132303034345a305c310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e310f300d0603550403140656505f414e4430820122300d06092a864886f70d01010105000382010f003082010a0282010100a273347cde8bffb56ad5c43e10debd0991ced738efb28d2326d6cbb2fc6d3298c9267401158a7e47827928b57f18283e9dd2bc55d8a056582d44244f4c237abd7ea38285beeddb3941eecf462dbdf3715e2aa4c9bc64a58da0b5a3f4039c9bbbde2b89ed28e1eeaf8997bc475820d8bf804fbda59880d901b48b3547de162edbf363688203867f5961a999ce21d463f7ea6817bb68fa19c1550356bc3705ad3965965d729cc1259107e683002804ed41c4b854ba9db192092189f220e775ecabc2a1ff811b30a9f8d39c71caa00333c4b04dfae3c7f6820a96a303bfc3f9df7ed5913e3bbad2c991d8f50f5300a00f7b7e6cb558ab680d03b4cac1975c5ca7630203010001a316301430120603551d130101ff040830060101ff020101300d06092a864886f70d01010b05000382010100369adae82ab673f2cfcd395ef95fcdecd08a72d9a59a44a8c3a452be0e9d0bef444f24330e5b1fd54aea9d659ebfdfb874d3cd5e7b728cbb959de1d78f34b6ed09b098d11d4b74bdd97f786bf6fa4101b0d2ed60f6eeecf2267cf6eb07343b14bec1eb3c147b473a4d2eab1348903a42d944f5ecf98303a8a185c554b649be1ab32d562f50da161cbd7d59a507284e08000a3a001e39ca8e62d42b7815b7afa95bb2da4c53abb44c77a9b8370026256efa953be8b43afacc0c3fb6f401b3c75fddcf8f8067457e7c93c456df56f8d3ba660b07bd027ea0ce7f4e86c7c93da138393933e27b53d5b53b9f47b0f1dee2da8cc1f7532d260add4529786270e64c8c";
        /**
         * This names the same image/png type that appears at the start of the ICON data URI, and
         * it matches the PNG in TCDISPLAY_PNG_CHAR's name. If one of them moves to another image
         * type, check the other two so that readers pairing them still agree.
         */
        final static String DISPLAY_CONTENT_TYPE = "image/png";
        /**
         * This is a data URI. The text before the first comma declares image/png with base64, and
         * everything after the comma is the encoded image. Being one constant, it is stored in the
         * class constant pool, and Java caps one such string at 65535 encoded bytes. That cap
         * limits how large a replacement image can be before the class fails to compile.
         */
        final static String ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEsAAABLCAYAAAA4TnrqAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH3wQGBiUa7kuoaQAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAASjElEQVR42uWceXRc1X3HP/e9N6tGo8XSaF8sy7KRbBlDoBSSGg+g1CTBJY1o1ayHQANtQkoJlIMDxiT0pMlJaEjTQCAQQrYmnHJcaNKoZMISsdhgW97xosVaLI0WS7PPvOX2jxmrhtjS2BrZTvI7Z3SOpDfv3fe9v9/3972/uwjOA/N3BjSgCrgF+BDQkPlXD/Ac8AgwFGjzG+eyneI8AKoJ+ARwN6Ce4jIT+Arwg0Cb/8AfHVj+zoALuBP45AmeNJf1AE8BXwu0+eN/FGD5OwMfAb6eCT31NL9uAkPAHYE2/zN/kGD5OwMCWAp8F1iTo9u+BPwtcDDQ5pd/EGD5OwPLgI8DdwG2HN9eB74KPB1o87/9ewuWvzNQCHwe+GjGqxbSDgI/Ar4ZaPNP/V6BleGlB4FGQDlL0W4Bh4ANC8FnIscACaAW+B5w1TlWJb8GPg0cyRWfiRwCtQS4KaOXzif7CvB4oM1/+JyD5e8MeIHbgE8BSzg/7TDwfeDhQJs/dE7A8ncGPg5sBOrPQC+dbTOBPmBToM3/9FkBy98ZUIA64AngSn4/7UXgRqA/0Oa3FgQsf2egPkOaX+QPw74MfC/Q5u/LGVgZvXRrRi3XL0iMSIklJfIkDVSEQBULpnL6MqOK78ylz0QWQH0cuDdD3jnVS4Zlocs0PPV5edTkuSl02FEzzTKRTCVTDERj9EWjANiEQFNyLtusTBL40mx8JmYBqRR4FrhiIcSdQ1W5orSEqyvKWV1chE2Zvd90S7J98hgvHB2ha2ycpGmyQIPBLuD6QJt/LCuw/J2BygxQl+as66TErWnUe/L4YFUl66oqAIgZJpOpJGHd4GgszngqScwwAXBrKiV2BxVuF/k2G8V2O24tnXR/OXSU54eG6YtEiRkGSm7DdCvwF4E2//CsYGWqlg8Bn83FUyWQMk0uLSlhfU0la8p8AGyfPMa2yWPsmw7RG4kwHEugWydPTDZFodLtYrEnjwsKvFxUXMTq4qJ02WE0yOaBYbaMj2NX1VwOSf4NuP3E6uzJwGrMDEpzQtoA/9i8jKvLy3FrKl3BcX7S189gLM5kMkXKSodTY76Hpd58yp1OPFq6MBExdEYSCQ6GwhwKRxCAXVEpdtipdrvoqK/jCl8JMcPkhZERvrH37ZmEkCNbGmjzHzr+i3aSCz6Rq7ArdTr4ykWrWOLxMJXS+fL2PWwZn0BmPK7R6+H6mmrWlvkwkeyZnmY4Giek6wCUOBy0Fhdy+wXLUBH8ZjTIswOD9EWi7JvW2di9i0tLFnFXywVcV11FS2EBd2/rZjyRzBVgnwDumw2sNbkIvSX5+WxsbaEmz82bk8d4cOceRhMJiu12Ligo4PraKqrcLl44OsrNr2+lJxJBFQIFwfH3lBIsJKaUNHg8XF1RxsbWFoZicZ49MsS+6WleHA2ybzrEhtYW3lNcxDcuXs2mnbvpiURzEZJr5uKsHcCq+YReg8fDAxeupNrt4ke9/Tx+8DCGlKwqKqS9rhZNEfxq+Ci/Daazmk1R5tRRppToloVDVXmvr4T3V1ZgWJKf9x+h+9gUmhDctHQJH11cx2Asxn07ds90wDysO9Dmv3A2z5LzCb1Cm50HV7dS4XLy6IFD/PzIIKaUfKi6ivU1Vfy4t5+tExNEdRNVETjV7IaUqhCoqooEXhoZ482JSS5ZtIjPLW9i88AQzw8O8eThXiK6zmeaGnnwwlZueWMLId1EEfMKkhnLmbqTGWX31YtXUeFysnlwmJ/2HSFpmtxQX0tHfS2bunfzSnCMpGmhKeKMwkQAmiJImhavBMfY1L2bjvpabqivJWma/LTvCJsHh6lwO/nq6lWYZu6mGnMGlikln25soMmbz56pEA/t3Y8FdCyuY31NFbdueZOheDwrgOQJn7mAG4rHuXXLm6yvqaJjcR0W8NDe/eyZCrGssIAbF9eh68b5A5YlJcu8+XywupKIYfDAzt0YUrKuqoIry3x89o1thHUDbRb+kJBR5ZJiu50ypxO3qpK0rBkJcjLThCCsG3z2jW1cWeZjXVUFhpQ8sHM3EcPgurpaGu02TNOc93tquQDLoaqsq6qg2G7nS7v2cDQeZ2m+h2urKvn63v2E9NSsQJlSoikKH2uo509KFlFot6MJQcIy6YtE+Y/+AfZNTZ+S3zQhCOkpvr53P5+/YBlvT4c4HI7w0L63uXdlC+tqq/nOrj1Ijwehquk0e648q8huY311NbunpnljbAKXprK+ppqXR4P0RaKzah5TSury8vjJ+/6UW5oaWV1cRJnLiVNVWZqfzzUV5Tx22SXcuLSBuHnq0pMiBH2RKC+PBllfU41LU3ljbILdU9P85dIlFNo0UtPTyHl4mJaLEGyrrEARsHlgiJhpUu12s8ybz1OHe5GzjNZNKVle4OXbl14MwG+DY3zvUA9vh8JICXmayodrq/nr+jo+vaQBKeHpnr5TeqkEfn10lH9e3UqZ08VgLMbmgSFWFBawbnE9T+7eix4KYcvPT3vYufCs62uqGYjG2D8dImmafKyhjhdHgwQTiVMCJYFiu507W5ajCsFjhw5z97ad9ESiuFQVt6ZiAU/19LFhx05Cus4NdTW0FHixThFGAggmErw4GuRjDXUkTZP90yEGYjE+0tSYfq5pokciZ+Rhynwz4AUFBRTabewPpRtV6nByWckiNg8M4Zil9ywpucJXyhKPh18MHeVHPf3YVeUdXiMAj6ax69g0D+8/iNdm4wpf6axC06GqbB4Y4rKSRZQ6nAzE0p1Y5HDQvKgY05JIw0APh9OAnYZonRdYumXxZ2WlSGDP1DRx0+SayjK2jE8S0vVZZYJLVWku8ALwxOEebIpyyusdqsKrwTFipskFBV48Nm1WORHSdbaMT3JNZRlx02TP1DQAa2uqZyob0jRJhUKn5WHz9qzVxUXEDIOD4QiWlKwp9xEYGZk1+x0HwOdyMp3SiejGnPrLlJK+SJRFDjv2OSqlmhAERkZYU+7DkpKD4QhRw+Dich+GPCFJWBb6aZD+GYMlAU1RqMtzkzBNBqIxnKpKo8fD9smpOUu/UqZDUVMUZBap3Mp4o25JrDku1xSF7ZNTNHo8OFWVgWiMhGlSn5+PTVHeIXalZf1/SC4YWFJS6nCgCoFuSYKJBNVuF1Mpfc4QBEiYJiPxBHmaSonTMatat6TE53Sy2JNHXzRKbI4hzPFQnErpVLtdBBMJdEuiKgo+t/t3OkeaZlaAzcuz8mwaIlOk0y1JscPOeDKJyII0k5bFvuk0l9y8tJGYcWoAUpbk3pXNSODN8cmZsvOsgAnBeDJJscOObkkiRrpGlqdpJ+2YbDhsXpwlMj9TmbiwKQopy8pq/KcIwWtjE7wdCnNlWSl/tbjupONBh6rwLxe1srzAy1sTk/xmdDSrwp4AUpaFLUMHKUsiADFbCcKyZgUsJzorTeYS05JoWdZDBDCWTPLogcOMJ5PcvryJLzQvp8btminJXFnu49uXvof3+krZNTXN1/bsJ2FaWVcrNEVgWuku0IRId8Rc9Hicw07i6cp8vCqRGfh6NA1VCKZ0nWK7/ZSi8XcyoqKwdWKCjTt2s3VikmurKriuphpNCNyayr0rW6hwOflBTx8bd+xiJJGYM8ueyHPFdjtTuo4qBB4tLTcSxtyZd0a4vguwMwdLCIKJJAB2VaHY4WAoFsPndGLPFOmyMbuisC8U4lv7D8wAKITgeLXr1yNBftrXz5SuZw2UBOyqis/pZCgWo9jhwK6mX3U0FsuKU49zWO48yzAZSSRwKCo1bjehlMFwLM7KQu+sZZWT3St5imkw3bKw5OktyjClZGWhl+FYnFDKoMbtxqGoDEejxLPwrHfom1xxlqoIdkxO4dZUGr0eFCF4JTjG2rIyUpbFubKUZbG2rIxXgmMoQtDo9eDWNLaPjs1r6n9eYNmEwivBMVQhaC7w4lAVfjF0lLXlZTjfJf7OlknAqSisLS/jF0NHcagKzQVeVAEvDQ7NZMezDpamCN6amMSUkiavl0pXuixyIBTiqvKyU84wL6TplsVV5WUcCIUYjMWodLlo8noxpMXWkdFz51nHs87zg8Ms8+bTkO9BE4If9vazvrY665mbk3HYmU7IOFWV9bXV/LC3H00IGvI9LPPm89yh3tPi0QUBSxGC5waHALi2qhK7qnIgFCaYSLC2zJd1KArSE6r1njw+UF3J+ysrThC+2Yfg2jIfwUSCA6EwdlXl2qpKAJ491DPvNV45qcEPxeIERoP4y3y0FHjZNnmM5waH+VTDYt6amGQqMx0/VwaLGgYrCgtYUVgw8/eoYWSt24psNq6tquT7Pb0kTJOLiot4n6+EF44MMBiJnB8TFknL4peDw1y2aBH3rGim/ZUudkweo7uokDtblvOFbd045uCKqZTOra+/ifuEsZtEMp5IZhU+ScvizpbldB87xo7JYwgB96xoJqrrPN/TS9IwstJXC15WFsDWiUleCQYpcTrYsLIF3bJ4/GAPUgg2rVo5J9lbUnI0nuBwOEJP5tMbjhLOYs5Ptyw2rVqJFILHD/agWxYbVrZQ4nTw0uAwrw+PzBuonIF1HLBHDh5mMBbj6vIybqivRVUEd721A6cquK91BV6bbd4k++7Q9dps3Ne6AqeafpaqCG6or+Xq8jIGwmG+vaM7Z0uQcgaWIgTjiSRf3rmXqGFyy9JG1pb7UIRgY/dugokEX2xtZnVxEXHTzJqHTuWFcdNkdXERX2xtJphIsLF7N4oQrC33cUtTI1Fd5/7XtjAWiy8oWGd8Z7uisD8UYsP2ndgUwT0rmrmq3EfcMHnycC/P9A9y2/ImNra24NFsxE9zXagE4qaJR7OxsbWF25Y38Uz/IE8e7iVumFxV7uOeFc1oQnDXy13snZjErqrzDZhZwZqe1xBICHZNTbFhxy50y+K+1hXctHQJKcvijfEJbn5tK5MpnZ+tuZw7mpdT6nAgxOw9JEhPwpQ6HNzRvJyfrbmcyZTOza9t5Y3xCVKWxU1Ll3Bf6wp00+Lul1+le2w8F8vBp2f1In9n4H7SW0zmPT57n6+Ev29aSlWem60Tkzxy4BB9kShx06TE6eBv6uu4vLSEo/E4PeEIw/EE48nkTNXUrWmUOBxUupw05HuocLl4dWycH/f1M55I4lJV6j153NLUyCWLihmMRPjmth28NDA0X486bpu6Otrvnw2spUBOdrgnTJOmfA8fra3m6ppqIobBfw8OExgZpfvYNIa0KLDZWObNp97jodzlpMhuw6aomSxnciylMxJP0BeJ8HYozLSuowmFVUUF+MvL+EB1JR5N44X+I3x/z372T07i1LRcUXFTV0f7wdnA0khv9r4tF0+zpMSpCC50ubht1UoqPHlMJFMcCof5n+ERfjsaJGQYKJkamXbCpgDDsjCkREqJBXg1jfeW+fjzynIa8/NZ5LBzNBrl4W3dbB0dJaobudyJ8TBwR1dHuzErmfs7A9XAfwKX5OrJlmkiwxGua6jj5pUt5NvtM+l/73SI7mNT9IQjjCYSRDNhmKdplDnTIbiqqDBTPUg3OZxK8diuPWw+1Ispcz5g3wp8uKujfTCrzJfZ1PQEcBngmr8QE1ipFLHMhMA1dbW8v76OhkIvBXY7HpvtlMJRSklE15lOpeiZCvGrvn7+t/9Ipkqb0517ceB14Maujva+05YJ/s7AJ0lvcLo8J4DpOno4TErXMaSk1OVicYGXSk8eJU4nHrt9RhdZUhJJpRhPJBiOROmdDjEWi6MpykyZOIf2KvDdro72p7LSEbMAVgJcT/pIgML5AiYNAz3jYRKBRZqX5KzS4Z3LvnNoU6SPUHi2q6N9PGvRlQVoeRny/8y8K5qmmQbsHJafgUczJB49bYV6GqCtAr5FeiOU44xJ3zAwwuGzDVgS2AJ8rqujvfuM5fxpAqaQPgXkZs50m12Gw84iYF3AY8DTXR3tp/3AXOy+LwfWkT7womK+HMbC7Fg9CmwAftnV0T6Sk4HiPEFblAHsjPhMHl8rlXsPexTY0NXRPpGLMlROzd8ZuBj4d9L7f06Lz7Jd+pMlL3UDf9fV0f5WLmt2C2IZfXZLRtSeHoed4QLZjL0OPDKbXjrvwMoA5gPWkz4SwLfAHDYG3AP8V1dHe3Ah3mfBz8/KHObjzZR9bl8gDnsI2ASEujraF2wi/KweY+fvDKwGvpPhM+c8OSyR4aVbuzrat5+N9p+rM/9uzGTNS+cMSV0/2SL/LcCjXR3tT5zNdp/L0yRLgY+Q3oNcPieHpT1sBHgAeKaro33sbLf5nJ5TegKf3Q/8wxwh+a/RwcH7bR7PgvLSeQvWu4BbQvpgMD9wfP5+GvgN8E+5OCxsvvZ/E/RwCN5TuoAAAAAASUVORK5CYIIu003d";
        /**
         * This field is declared short, so a literal assigned here must fit in -32768 to 32767 or
         * javac rejects it without a cast. Here 0xA is 10. Like the other short fields, it widens
         * to int without a cast wherever an int is expected, so readers can mix it with the int
         * fields freely.
         */
        static final short KEY_PROTECTION = 0xA;
        /**
         * Here 0x1 is simply 1. It is stored as a short like KEY_PROTECTION, and all six classes
         * hold this same value.
         */
        static final short MATCHER_PROTECTION = 0x1;
        /**
         * This is an int rather than a short, so its range reaches 0x7FFFFFFF; the current 0x0001
         * is 1. The value is the same in every class shown.
         */
        static final int ATTACHMENT_HINT = 0x0001;
        /**
         * final pins the array reference, but its elements stay writable, and every reader shares
         * this one array object rather than a copy. A write such as ATTESTATION_TYPES[0] = x would
         * be seen by all later readers for the rest of the process. It holds a single element, and
         * 0x3E07 works out to 3·4096 + 14·256 + 7 = 15879.
         */
        static final int[] ATTESTATION_TYPES = {0x3E07};
        /**
         * Each class's value here is a single bit: index2 is 0x0002 (2), index1 and index6 are
         * 0x0004 (4), this class is 0x0008 (8), index5 is 0x0010 (16) and index4 is 0x0040 (64).
         * The five distinct bits don't overlap, and OR-ing them gives 0x005E (94). Because index1
         * and index6 share 0x0004, this field alone cannot tell those two apart.
         */
        static final int USER_VERIFICATION = 0x0008;
        /**
         * In binary, 0x3 is 11, so the two lowest bits are set. It is a short, so its range
         * matches KEY_PROTECTION's. The value is identical in all six classes.
         */
        static final short TCDISPLAY = 0x3;
        /**
         * This is an int holding 0x0004 (4), which is the same number the index1 and index6
         * USER_VERIFICATION fields hold. They are separate fields, though, and nothing here links
         * them, so a change to one leaves the other untouched.
         */
        static final int AUTHENTICATION_ALG = 0x0004;
        /**
         * The value 0x0103 splits into a high byte 0x01 and a low byte 0x03, which is 1·256 + 3 =
         * 259 in decimal. Written as hex here, it is equal to 259 wherever a reader compares it.
         */
        static final int PUBLICKEY_ALG_AND_ENCODING = 0x0103;
        /**
         * Readers should compare this text with equals rather than ==. Literals from other classes
         * are interned, so == may appear to work for them but fails on strings built at run time.
         * All six classes hold the same scheme name.
         */
        static final String ASSERTION_SCHEME = "UAFV1TLV";
        /**
         * This boolean and the two below are constants that javac copies into each reader. A
         * reader's if-test on one of them is fixed when that reader compiles, so flipping a value
         * here has no effect on already built readers until they are recompiled.
         */
        static final boolean IS_SECOND_FACTOR_ONLY = false;
        /**
         * This holds true in every class, unlike IS_SECOND_FACTOR_ONLY and IS_HAS_SETTING, which
         * are false in every class.
         */
        static final boolean IS_ROAMING_AUTHENTICATOR = true;
        /**
         * This is a constant false in every class. It cannot be changed at run time, because the
         * field is final and static.
         */
        static final boolean IS_HAS_SETTING = false;
        /**
         * This is a short holding 1, so at most one is the number this class reports. It matches
         * across all six classes.
         */
        static final short MAX_KEY_HANDLES = 1;
        /**
         * 0x0040 is 64, the same number as index4's USER_VERIFICATION. They are different fields,
         * and a match between their values carries no meaning that this code relies on.
         */
        static final short AUTHENTICATOR_TYPE = 0x0040;
        /**
         * This is an int holding 1. It is kept apart from the major/minor pair written inside UPV,
         * so changing one does not update the other.
         */
        static final int AUTHENTICATOR_VERSION = 1;
        /**
         * This is a compile-time constant, so it reads true for every caller regardless of
         * anything that happens at run time. All six classes hold true.
         */
        static final boolean USER_ENROLLED = true;
    }

    // 홍채인증 metadata
    static class index4 {
        /**
         * This class has the same layout as index3, and only code in this package can reach it. As
         * in every class, the int[][] here has one row of seven ints, and the trailing comma adds
         * no element. The row is a separate array object per class, because each array initializer
         * creates its own instance even when the numbers match.
         */
        final static int[][] TCDISPLAY_PNG_CHAR = {{16, 2, 0, 0, 0xf0, 0, 320, }};
        /**
         * This text differs from the TITLE in index3, index5, index2 and index1. Callers that show
         * a title for this kind read it from here.
         */
        final static String TITLE = "LG IRIS TITLE";
        final static String DESCRIPTION = "LG IRIS AUTHENTICATOR";
        final static String UPV = "[{\"major\":1,\"minor\":0}]";
        /**
         * Its suffix 0012 sits between index3's 0011 and index5's 0013. The shared 003A prefix is
         * kept the same in every class.
         */
        final static String AAID = "003A#0012";
        /**
         * This is this class's own hex-digit certificate text, stored the same way as index3's:
         * even length and no separators. If it is replaced, the new value must stay a single Java
         * string literal, which the 65535-byte constant limit also caps.
         */
        final static String ATTESTATION_CERT = "308203553082023da003020102020900eaab47f390129a8e300d06092a864886f70d01010b05003060310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e311330110603550403130a4c47204649444f204341301e170d3136303732333132303130315a170d3336303731383132303130315a305c310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e310f300d0603550403140649505f414e4430820122300d06092a864886f70d01010105000382010f003082010a0282010100c21df226fc3761d1ec79c5dd28ebae282bff74bdb4a6562d57eaa7aabc5e7bb10eecda98867293c8040ff47e8e977939e5636c7a30002a5e23d9c6f7d95f8b2733b6c7496d832450d6edaaecae60e22a09235016f56dffcabfdbb1ea56d199f8b5b1f9f97a51acd4026a50f48ca306feb3e5a20f4f70523bb120a0e6b832dd5910d56e2dea80430ff239f5cf3923f1bdae9252b5b590642f5f4a89b220af3816c963197b984841ae04e31809d488c14f25bb658cc4603710a85d3b85e7dc58304ec491fee031ac2171676a22a0a2da5a3eb78b4dcc9d734254d2c7287355a77f9bb84a0befe446f0e04193e5be3f5dccd98697836e37fc684975808712ee6b710203010001a316301430120603551d130101ff040830060101ff020101300d06092a864886f70d01010b050003820101000c3932460da71905c4b8a7d0cf30cb3454a0682a8003e9d6d1af21fae6bd4c414f9a76c3daadffb9f446efd94e47b82df7e649ce0b7da5f3ee8282362d2bbef85014de8c0cb8b5e3431adadc25a7868d0c67106f7d0a8406baeb29e3faec473def7bf71e66b595f3801a91ab42d5fd7ecd61f4a22456836c1269758d2320a817863d7cee47e72eb452af357711f713d72c456667323948b187ddd23a65a1d77365b4de4c51b743937db13df41e1dd4e34796df30f0f83056544a164bd07db8eba64e56445e0291e111559ca14ccfdd5fc4d098efd3ddacc9c41f7a8929ffbd4b973417049586a773454978de9983e5affe3ae269fa9fba065a8b4a7dd82f5363";
        final static String DISPLAY_CONTENT_TYPE = "image/png";
        /**
         * This is the same data URI layout as index3's ICON: a header naming image/png and base64,
         * then the payload after the comma. Anything that splits on the first comma depends on the
         * header keeping exactly one comma.
         */
        final static String ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEsAAABLCAYAAAA4TnrqAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH3wQGBiUa7kuoaQAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAASjElEQVR42uWceXRc1X3HP/e9N6tGo8XSaF8sy7KRbBlDoBSSGg+g1CTBJY1o1ayHQANtQkoJlIMDxiT0pMlJaEjTQCAQQrYmnHJcaNKoZMISsdhgW97xosVaLI0WS7PPvOX2jxmrhtjS2BrZTvI7Z3SOpDfv3fe9v9/3972/uwjOA/N3BjSgCrgF+BDQkPlXD/Ac8AgwFGjzG+eyneI8AKoJ+ARwN6Ce4jIT+Arwg0Cb/8AfHVj+zoALuBP45AmeNJf1AE8BXwu0+eN/FGD5OwMfAb6eCT31NL9uAkPAHYE2/zN/kGD5OwMCWAp8F1iTo9u+BPwtcDDQ5pd/EGD5OwPLgI8DdwG2HN9eB74KPB1o87/9ewuWvzNQCHwe+GjGqxbSDgI/Ar4ZaPNP/V6BleGlB4FGQDlL0W4Bh4ANC8FnIscACaAW+B5w1TlWJb8GPg0cyRWfiRwCtQS4KaOXzif7CvB4oM1/+JyD5e8MeIHbgE8BSzg/7TDwfeDhQJs/dE7A8ncGPg5sBOrPQC+dbTOBPmBToM3/9FkBy98ZUIA64AngSn4/7UXgRqA/0Oa3FgQsf2egPkOaX+QPw74MfC/Q5u/LGVgZvXRrRi3XL0iMSIklJfIkDVSEQBULpnL6MqOK78ylz0QWQH0cuDdD3jnVS4Zlocs0PPV5edTkuSl02FEzzTKRTCVTDERj9EWjANiEQFNyLtusTBL40mx8JmYBqRR4FrhiIcSdQ1W5orSEqyvKWV1chE2Zvd90S7J98hgvHB2ha2ycpGmyQIPBLuD6QJt/LCuw/J2BygxQl+as66TErWnUe/L4YFUl66oqAIgZJpOpJGHd4GgszngqScwwAXBrKiV2BxVuF/k2G8V2O24tnXR/OXSU54eG6YtEiRkGSm7DdCvwF4E2//CsYGWqlg8Bn83FUyWQMk0uLSlhfU0la8p8AGyfPMa2yWPsmw7RG4kwHEugWydPTDZFodLtYrEnjwsKvFxUXMTq4qJ02WE0yOaBYbaMj2NX1VwOSf4NuP3E6uzJwGrMDEpzQtoA/9i8jKvLy3FrKl3BcX7S189gLM5kMkXKSodTY76Hpd58yp1OPFq6MBExdEYSCQ6GwhwKRxCAXVEpdtipdrvoqK/jCl8JMcPkhZERvrH37ZmEkCNbGmjzHzr+i3aSCz6Rq7ArdTr4ykWrWOLxMJXS+fL2PWwZn0BmPK7R6+H6mmrWlvkwkeyZnmY4Giek6wCUOBy0Fhdy+wXLUBH8ZjTIswOD9EWi7JvW2di9i0tLFnFXywVcV11FS2EBd2/rZjyRzBVgnwDumw2sNbkIvSX5+WxsbaEmz82bk8d4cOceRhMJiu12Ligo4PraKqrcLl44OsrNr2+lJxJBFQIFwfH3lBIsJKaUNHg8XF1RxsbWFoZicZ49MsS+6WleHA2ybzrEhtYW3lNcxDcuXs2mnbvpiURzEZJr5uKsHcCq+YReg8fDAxeupNrt4ke9/Tx+8DCGlKwqKqS9rhZNEfxq+Ci/Daazmk1R5tRRppToloVDVXmvr4T3V1ZgWJKf9x+h+9gUmhDctHQJH11cx2Asxn07ds90wDysO9Dmv3A2z5LzCb1Cm50HV7dS4XLy6IFD/PzIIKaUfKi6ivU1Vfy4t5+tExNEdRNVETjV7IaUqhCoqooEXhoZ482JSS5ZtIjPLW9i88AQzw8O8eThXiK6zmeaGnnwwlZueWMLId1EEfMKkhnLmbqTGWX31YtXUeFysnlwmJ/2HSFpmtxQX0tHfS2bunfzSnCMpGmhKeKMwkQAmiJImhavBMfY1L2bjvpabqivJWma/LTvCJsHh6lwO/nq6lWYZu6mGnMGlikln25soMmbz56pEA/t3Y8FdCyuY31NFbdueZOheDwrgOQJn7mAG4rHuXXLm6yvqaJjcR0W8NDe/eyZCrGssIAbF9eh68b5A5YlJcu8+XywupKIYfDAzt0YUrKuqoIry3x89o1thHUDbRb+kJBR5ZJiu50ypxO3qpK0rBkJcjLThCCsG3z2jW1cWeZjXVUFhpQ8sHM3EcPgurpaGu02TNOc93tquQDLoaqsq6qg2G7nS7v2cDQeZ2m+h2urKvn63v2E9NSsQJlSoikKH2uo509KFlFot6MJQcIy6YtE+Y/+AfZNTZ+S3zQhCOkpvr53P5+/YBlvT4c4HI7w0L63uXdlC+tqq/nOrj1Ijwehquk0e648q8huY311NbunpnljbAKXprK+ppqXR4P0RaKzah5TSury8vjJ+/6UW5oaWV1cRJnLiVNVWZqfzzUV5Tx22SXcuLSBuHnq0pMiBH2RKC+PBllfU41LU3ljbILdU9P85dIlFNo0UtPTyHl4mJaLEGyrrEARsHlgiJhpUu12s8ybz1OHe5GzjNZNKVle4OXbl14MwG+DY3zvUA9vh8JICXmayodrq/nr+jo+vaQBKeHpnr5TeqkEfn10lH9e3UqZ08VgLMbmgSFWFBawbnE9T+7eix4KYcvPT3vYufCs62uqGYjG2D8dImmafKyhjhdHgwQTiVMCJYFiu507W5ajCsFjhw5z97ad9ESiuFQVt6ZiAU/19LFhx05Cus4NdTW0FHixThFGAggmErw4GuRjDXUkTZP90yEGYjE+0tSYfq5pokciZ+Rhynwz4AUFBRTabewPpRtV6nByWckiNg8M4Zil9ywpucJXyhKPh18MHeVHPf3YVeUdXiMAj6ax69g0D+8/iNdm4wpf6axC06GqbB4Y4rKSRZQ6nAzE0p1Y5HDQvKgY05JIw0APh9OAnYZonRdYumXxZ2WlSGDP1DRx0+SayjK2jE8S0vVZZYJLVWku8ALwxOEebIpyyusdqsKrwTFipskFBV48Nm1WORHSdbaMT3JNZRlx02TP1DQAa2uqZyob0jRJhUKn5WHz9qzVxUXEDIOD4QiWlKwp9xEYGZk1+x0HwOdyMp3SiejGnPrLlJK+SJRFDjv2OSqlmhAERkZYU+7DkpKD4QhRw+Dich+GPCFJWBb6aZD+GYMlAU1RqMtzkzBNBqIxnKpKo8fD9smpOUu/UqZDUVMUZBap3Mp4o25JrDku1xSF7ZNTNHo8OFWVgWiMhGlSn5+PTVHeIXalZf1/SC4YWFJS6nCgCoFuSYKJBNVuF1Mpfc4QBEiYJiPxBHmaSonTMatat6TE53Sy2JNHXzRKbI4hzPFQnErpVLtdBBMJdEuiKgo+t/t3OkeaZlaAzcuz8mwaIlOk0y1JscPOeDKJyII0k5bFvuk0l9y8tJGYcWoAUpbk3pXNSODN8cmZsvOsgAnBeDJJscOObkkiRrpGlqdpJ+2YbDhsXpwlMj9TmbiwKQopy8pq/KcIwWtjE7wdCnNlWSl/tbjupONBh6rwLxe1srzAy1sTk/xmdDSrwp4AUpaFLUMHKUsiADFbCcKyZgUsJzorTeYS05JoWdZDBDCWTPLogcOMJ5PcvryJLzQvp8btminJXFnu49uXvof3+krZNTXN1/bsJ2FaWVcrNEVgWuku0IRId8Rc9Hicw07i6cp8vCqRGfh6NA1VCKZ0nWK7/ZSi8XcyoqKwdWKCjTt2s3VikmurKriuphpNCNyayr0rW6hwOflBTx8bd+xiJJGYM8ueyHPFdjtTuo4qBB4tLTcSxtyZd0a4vguwMwdLCIKJJAB2VaHY4WAoFsPndGLPFOmyMbuisC8U4lv7D8wAKITgeLXr1yNBftrXz5SuZw2UBOyqis/pZCgWo9jhwK6mX3U0FsuKU49zWO48yzAZSSRwKCo1bjehlMFwLM7KQu+sZZWT3St5imkw3bKw5OktyjClZGWhl+FYnFDKoMbtxqGoDEejxLPwrHfom1xxlqoIdkxO4dZUGr0eFCF4JTjG2rIyUpbFubKUZbG2rIxXgmMoQtDo9eDWNLaPjs1r6n9eYNmEwivBMVQhaC7w4lAVfjF0lLXlZTjfJf7OlknAqSisLS/jF0NHcagKzQVeVAEvDQ7NZMezDpamCN6amMSUkiavl0pXuixyIBTiqvKyU84wL6TplsVV5WUcCIUYjMWodLlo8noxpMXWkdFz51nHs87zg8Ms8+bTkO9BE4If9vazvrY665mbk3HYmU7IOFWV9bXV/LC3H00IGvI9LPPm89yh3tPi0QUBSxGC5waHALi2qhK7qnIgFCaYSLC2zJd1KArSE6r1njw+UF3J+ysrThC+2Yfg2jIfwUSCA6EwdlXl2qpKAJ491DPvNV45qcEPxeIERoP4y3y0FHjZNnmM5waH+VTDYt6amGQqMx0/VwaLGgYrCgtYUVgw8/eoYWSt24psNq6tquT7Pb0kTJOLiot4n6+EF44MMBiJnB8TFknL4peDw1y2aBH3rGim/ZUudkweo7uokDtblvOFbd045uCKqZTOra+/ifuEsZtEMp5IZhU+ScvizpbldB87xo7JYwgB96xoJqrrPN/TS9IwstJXC15WFsDWiUleCQYpcTrYsLIF3bJ4/GAPUgg2rVo5J9lbUnI0nuBwOEJP5tMbjhLOYs5Ptyw2rVqJFILHD/agWxYbVrZQ4nTw0uAwrw+PzBuonIF1HLBHDh5mMBbj6vIybqivRVUEd721A6cquK91BV6bbd4k++7Q9dps3Ne6AqeafpaqCG6or+Xq8jIGwmG+vaM7Z0uQcgaWIgTjiSRf3rmXqGFyy9JG1pb7UIRgY/dugokEX2xtZnVxEXHTzJqHTuWFcdNkdXERX2xtJphIsLF7N4oQrC33cUtTI1Fd5/7XtjAWiy8oWGd8Z7uisD8UYsP2ndgUwT0rmrmq3EfcMHnycC/P9A9y2/ImNra24NFsxE9zXagE4qaJR7OxsbWF25Y38Uz/IE8e7iVumFxV7uOeFc1oQnDXy13snZjErqrzDZhZwZqe1xBICHZNTbFhxy50y+K+1hXctHQJKcvijfEJbn5tK5MpnZ+tuZw7mpdT6nAgxOw9JEhPwpQ6HNzRvJyfrbmcyZTOza9t5Y3xCVKWxU1Ll3Bf6wp00+Lul1+le2w8F8vBp2f1In9n4H7SW0zmPT57n6+Ev29aSlWem60Tkzxy4BB9kShx06TE6eBv6uu4vLSEo/E4PeEIw/EE48nkTNXUrWmUOBxUupw05HuocLl4dWycH/f1M55I4lJV6j153NLUyCWLihmMRPjmth28NDA0X486bpu6Otrvnw2spUBOdrgnTJOmfA8fra3m6ppqIobBfw8OExgZpfvYNIa0KLDZWObNp97jodzlpMhuw6aomSxnciylMxJP0BeJ8HYozLSuowmFVUUF+MvL+EB1JR5N44X+I3x/z372T07i1LRcUXFTV0f7wdnA0khv9r4tF0+zpMSpCC50ubht1UoqPHlMJFMcCof5n+ERfjsaJGQYKJkamXbCpgDDsjCkREqJBXg1jfeW+fjzynIa8/NZ5LBzNBrl4W3dbB0dJaobudyJ8TBwR1dHuzErmfs7A9XAfwKX5OrJlmkiwxGua6jj5pUt5NvtM+l/73SI7mNT9IQjjCYSRDNhmKdplDnTIbiqqDBTPUg3OZxK8diuPWw+1Ispcz5g3wp8uKujfTCrzJfZ1PQEcBngmr8QE1ipFLHMhMA1dbW8v76OhkIvBXY7HpvtlMJRSklE15lOpeiZCvGrvn7+t/9Ipkqb0517ceB14Maujva+05YJ/s7AJ0lvcLo8J4DpOno4TErXMaSk1OVicYGXSk8eJU4nHrt9RhdZUhJJpRhPJBiOROmdDjEWi6MpykyZOIf2KvDdro72p7LSEbMAVgJcT/pIgML5AiYNAz3jYRKBRZqX5KzS4Z3LvnNoU6SPUHi2q6N9PGvRlQVoeRny/8y8K5qmmQbsHJafgUczJB49bYV6GqCtAr5FeiOU44xJ3zAwwuGzDVgS2AJ8rqujvfuM5fxpAqaQPgXkZs50m12Gw84iYF3AY8DTXR3tp/3AXOy+LwfWkT7womK+HMbC7Fg9CmwAftnV0T6Sk4HiPEFblAHsjPhMHl8rlXsPexTY0NXRPpGLMlROzd8ZuBj4d9L7f06Lz7Jd+pMlL3UDf9fV0f5WLmt2C2IZfXZLRtSeHoed4QLZjL0OPDKbXjrvwMoA5gPWkz4SwLfAHDYG3AP8V1dHe3Ah3mfBz8/KHObjzZR9bl8gDnsI2ASEujraF2wi/KweY+fvDKwGvpPhM+c8OSyR4aVbuzrat5+N9p+rM/9uzGTNS+cMSV0/2SL/LcCjXR3tT5zNdp/L0yRLgY+Q3oNcPieHpT1sBHgAeKaro33sbLf5nJ5TegKf3Q/8wxwh+a/RwcH7bR7PgvLSeQvWu4BbQvpgMD9wfP5+GvgN8E+5OCxsvvZ/E/RwCN5TuoAAAAAASUVORK5CYIIu003d";
        static final short KEY_PROTECTION = 0xA;
        static final short MATCHER_PROTECTION = 0x1;
        static final int ATTACHMENT_HINT = 0x0001;
        static final int[] ATTESTATION_TYPES = {0x3E07};
        /**
         * 0x0040 is 64, or bit 6. It is the highest of the USER_VERIFICATION bits used across the
         * classes, and it is numerically equal to AUTHENTICATOR_TYPE two fields below in this same
         * class.
         */
        static final int USER_VERIFICATION = 0x0040;
        static final short TCDISPLAY = 0x3;
        static final int AUTHENTICATION_ALG = 0x0004;
        /**
         * As in every class, 0x0103 is 259. Editing it here changes only index4's copy, because
         * each class declares its own field.
         */
        static final int PUBLICKEY_ALG_AND_ENCODING = 0x0103;
        static final String ASSERTION_SCHEME = "UAFV1TLV";
        static final boolean IS_SECOND_FACTOR_ONLY = false;
        /**
         * This matches index3: true, while IS_SECOND_FACTOR_ONLY and IS_HAS_SETTING stay false.
         */
        static final boolean IS_ROAMING_AUTHENTICATOR = true;
        static final boolean IS_HAS_SETTING = false;
        static final short MAX_KEY_HANDLES = 1;
        /**
         * 0x0040 is 64, and here it happens to equal this class's USER_VERIFICATION value. Readers
         * must pick the field by name, not by value.
         */
        static final short AUTHENTICATOR_TYPE = 0x0040;
        static final int AUTHENTICATOR_VERSION = 1;
        /**
         * This is a constant true and does not change after the class loads.
         */
        static final boolean USER_ENROLLED = true;
    }

    // 안면인증 metadata
    static class index5 {
        /**
         * This class has the same layout as the other five, with no behaviour of its own. The
         * seven-element row, the array sharing and the constant inlining described for index3 all
         * apply here too.
         */
        final static int[][] TCDISPLAY_PNG_CHAR = {{16, 2, 0, 0, 0xf0, 0, 320, }};
        /**
         * This title text is unique to this class among the six. The only pair that shares a title
         * is index1 and index6.
         */
        final static String TITLE = "LG FACE TITLE";
        final static String DESCRIPTION = "LG FACE AUTHENTICATOR";
        final static String UPV = "[{\"major\":1,\"minor\":0}]";
        /**
         * This has the suffix 0013, the highest of the 001x group. No other class uses it, so a
         * lookup by this AAID resolves to this class alone.
         */
        final static String AAID = "003A#0013";
        /**
         * This is held as hex digits like the others. Its opening digits differ slightly from
         * index3's, so the lengths of the certificate strings are not all equal. Do not assume a
         * fixed length when copying or slicing them.
         */
        final static String ATTESTATION_CERT = "308203563082023ea003020102020900eaab47f390129a8f300d06092a864886f70d01010b05003060310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e311330110603550403130a4c47204649444f204341301e170d3136303732333132303132305a170d3336303731383132303132305a305d310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e3110300e060355040314074643505f414e4430820122300d06092a864886f70d01010105000382010f003082010a0282010100c89a9be50f367f161c3cbb860a6dd8777f080a4ba6a28b1d0ef933bf4387a8dc3907a73c6917ef5f7ae0183450752782172d0b8ca61d06e2c77fdee8f3f187e7ffca6ebee7d2a77d1700ca16187662f43e354f0fb5cc6770848fb73b1ea051286bfb1d2855b8131725fc80f86da854b5f60c04688e5eb2ec8c76313762594938056484a21b0cd7622bdf759adafd2ef16035c3c5a0e43c60904c4fcadc5bdf247b04126ab8ad576e442a3f12d6850197cfa6443c1c603a4d9f14281e6cd119dc1587c76952beff564b5bf114a789b47ee10eaaf9554fede048acc7252d27dced0e982c709f90fb3b500b6125ad071badb098142b697178d0b3a1da2527c0fa3b0203010001a316301430120603551d130101ff040830060101ff020101300d06092a864886f70d01010b050003820101007f54521f4a3125e6c8c740d9ab3eae4c295305f865ee28f5d975a24d420bb7d8c41f4d5b5899fc64c576e11e5e2fd9b1c8af8d8043c781a24a9f085412cfa0051068a234252aa965eed17f796db540832c85db8ac4bfc45d7db95008a752d751b5e1c9c822814089a6cfc41c0eba13794d64cfbd585f4c9adaffcaf5d976050a1f4c4b5cb69f7cc63a2ea17282803973c90f5cafb45664ed46202f5098354d6f69f37e3839c525faed65cc1209014f81d5752695fcb2c69c288d17a8decb5e8c3fa1b183d0117c2a56574f99c1d8ee4207d75d15d161769ed49978569febcee609f32b895a31b2145c47ea6bb9fe6cfb9e907913ad32619045ed324239d9eb0c";
        final static String DISPLAY_CONTENT_TYPE = "image/png";
        /**
         * This is a data URI with a PNG payload in base64. Any change must keep the
         * "data:image/png;base64," header intact, since DISPLAY_CONTENT_TYPE here names the same
         * type.
         */
        final static String ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEsAAABLCAYAAAA4TnrqAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH3wQGBiUa7kuoaQAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAASjElEQVR42uWceXRc1X3HP/e9N6tGo8XSaF8sy7KRbBlDoBSSGg+g1CTBJY1o1ayHQANtQkoJlIMDxiT0pMlJaEjTQCAQQrYmnHJcaNKoZMISsdhgW97xosVaLI0WS7PPvOX2jxmrhtjS2BrZTvI7Z3SOpDfv3fe9v9/3972/uwjOA/N3BjSgCrgF+BDQkPlXD/Ac8AgwFGjzG+eyneI8AKoJ+ARwN6Ce4jIT+Arwg0Cb/8AfHVj+zoALuBP45AmeNJf1AE8BXwu0+eN/FGD5OwMfAb6eCT31NL9uAkPAHYE2/zN/kGD5OwMCWAp8F1iTo9u+BPwtcDDQ5pd/EGD5OwPLgI8DdwG2HN9eB74KPB1o87/9ewuWvzNQCHwe+GjGqxbSDgI/Ar4ZaPNP/V6BleGlB4FGQDlL0W4Bh4ANC8FnIscACaAW+B5w1TlWJb8GPg0cyRWfiRwCtQS4KaOXzif7CvB4oM1/+JyD5e8MeIHbgE8BSzg/7TDwfeDhQJs/dE7A8ncGPg5sBOrPQC+dbTOBPmBToM3/9FkBy98ZUIA64AngSn4/7UXgRqA/0Oa3FgQsf2egPkOaX+QPw74MfC/Q5u/LGVgZvXRrRi3XL0iMSIklJfIkDVSEQBULpnL6MqOK78ylz0QWQH0cuDdD3jnVS4Zlocs0PPV5edTkuSl02FEzzTKRTCVTDERj9EWjANiEQFNyLtusTBL40mx8JmYBqRR4FrhiIcSdQ1W5orSEqyvKWV1chE2Zvd90S7J98hgvHB2ha2ycpGmyQIPBLuD6QJt/LCuw/J2BygxQl+as66TErWnUe/L4YFUl66oqAIgZJpOpJGHd4GgszngqScwwAXBrKiV2BxVuF/k2G8V2O24tnXR/OXSU54eG6YtEiRkGSm7DdCvwF4E2//CsYGWqlg8Bn83FUyWQMk0uLSlhfU0la8p8AGyfPMa2yWPsmw7RG4kwHEugWydPTDZFodLtYrEnjwsKvFxUXMTq4qJ02WE0yOaBYbaMj2NX1VwOSf4NuP3E6uzJwGrMDEpzQtoA/9i8jKvLy3FrKl3BcX7S189gLM5kMkXKSodTY76Hpd58yp1OPFq6MBExdEYSCQ6GwhwKRxCAXVEpdtipdrvoqK/jCl8JMcPkhZERvrH37ZmEkCNbGmjzHzr+i3aSCz6Rq7ArdTr4ykWrWOLxMJXS+fL2PWwZn0BmPK7R6+H6mmrWlvkwkeyZnmY4Giek6wCUOBy0Fhdy+wXLUBH8ZjTIswOD9EWi7JvW2di9i0tLFnFXywVcV11FS2EBd2/rZjyRzBVgnwDumw2sNbkIvSX5+WxsbaEmz82bk8d4cOceRhMJiu12Ligo4PraKqrcLl44OsrNr2+lJxJBFQIFwfH3lBIsJKaUNHg8XF1RxsbWFoZicZ49MsS+6WleHA2ybzrEhtYW3lNcxDcuXs2mnbvpiURzEZJr5uKsHcCq+YReg8fDAxeupNrt4ke9/Tx+8DCGlKwqKqS9rhZNEfxq+Ci/Daazmk1R5tRRppToloVDVXmvr4T3V1ZgWJKf9x+h+9gUmhDctHQJH11cx2Asxn07ds90wDysO9Dmv3A2z5LzCb1Cm50HV7dS4XLy6IFD/PzIIKaUfKi6ivU1Vfy4t5+tExNEdRNVETjV7IaUqhCoqooEXhoZ482JSS5ZtIjPLW9i88AQzw8O8eThXiK6zmeaGnnwwlZueWMLId1EEfMKkhnLmbqTGWX31YtXUeFysnlwmJ/2HSFpmtxQX0tHfS2bunfzSnCMpGmhKeKMwkQAmiJImhavBMfY1L2bjvpabqivJWma/LTvCJsHh6lwO/nq6lWYZu6mGnMGlikln25soMmbz56pEA/t3Y8FdCyuY31NFbdueZOheDwrgOQJn7mAG4rHuXXLm6yvqaJjcR0W8NDe/eyZCrGssIAbF9eh68b5A5YlJcu8+XywupKIYfDAzt0YUrKuqoIry3x89o1thHUDbRb+kJBR5ZJiu50ypxO3qpK0rBkJcjLThCCsG3z2jW1cWeZjXVUFhpQ8sHM3EcPgurpaGu02TNOc93tquQDLoaqsq6qg2G7nS7v2cDQeZ2m+h2urKvn63v2E9NSsQJlSoikKH2uo509KFlFot6MJQcIy6YtE+Y/+AfZNTZ+S3zQhCOkpvr53P5+/YBlvT4c4HI7w0L63uXdlC+tqq/nOrj1Ijwehquk0e648q8huY311NbunpnljbAKXprK+ppqXR4P0RaKzah5TSury8vjJ+/6UW5oaWV1cRJnLiVNVWZqfzzUV5Tx22SXcuLSBuHnq0pMiBH2RKC+PBllfU41LU3ljbILdU9P85dIlFNo0UtPTyHl4mJaLEGyrrEARsHlgiJhpUu12s8ybz1OHe5GzjNZNKVle4OXbl14MwG+DY3zvUA9vh8JICXmayodrq/nr+jo+vaQBKeHpnr5TeqkEfn10lH9e3UqZ08VgLMbmgSFWFBawbnE9T+7eix4KYcvPT3vYufCs62uqGYjG2D8dImmafKyhjhdHgwQTiVMCJYFiu507W5ajCsFjhw5z97ad9ESiuFQVt6ZiAU/19LFhx05Cus4NdTW0FHixThFGAggmErw4GuRjDXUkTZP90yEGYjE+0tSYfq5pokciZ+Rhynwz4AUFBRTabewPpRtV6nByWckiNg8M4Zil9ywpucJXyhKPh18MHeVHPf3YVeUdXiMAj6ax69g0D+8/iNdm4wpf6axC06GqbB4Y4rKSRZQ6nAzE0p1Y5HDQvKgY05JIw0APh9OAnYZonRdYumXxZ2WlSGDP1DRx0+SayjK2jE8S0vVZZYJLVWku8ALwxOEebIpyyusdqsKrwTFipskFBV48Nm1WORHSdbaMT3JNZRlx02TP1DQAa2uqZyob0jRJhUKn5WHz9qzVxUXEDIOD4QiWlKwp9xEYGZk1+x0HwOdyMp3SiejGnPrLlJK+SJRFDjv2OSqlmhAERkZYU+7DkpKD4QhRw+Dich+GPCFJWBb6aZD+GYMlAU1RqMtzkzBNBqIxnKpKo8fD9smpOUu/UqZDUVMUZBap3Mp4o25JrDku1xSF7ZNTNHo8OFWVgWiMhGlSn5+PTVHeIXalZf1/SC4YWFJS6nCgCoFuSYKJBNVuF1Mpfc4QBEiYJiPxBHmaSonTMatat6TE53Sy2JNHXzRKbI4hzPFQnErpVLtdBBMJdEuiKgo+t/t3OkeaZlaAzcuz8mwaIlOk0y1JscPOeDKJyII0k5bFvuk0l9y8tJGYcWoAUpbk3pXNSODN8cmZsvOsgAnBeDJJscOObkkiRrpGlqdpJ+2YbDhsXpwlMj9TmbiwKQopy8pq/KcIwWtjE7wdCnNlWSl/tbjupONBh6rwLxe1srzAy1sTk/xmdDSrwp4AUpaFLUMHKUsiADFbCcKyZgUsJzorTeYS05JoWdZDBDCWTPLogcOMJ5PcvryJLzQvp8btminJXFnu49uXvof3+krZNTXN1/bsJ2FaWVcrNEVgWuku0IRId8Rc9Hicw07i6cp8vCqRGfh6NA1VCKZ0nWK7/ZSi8XcyoqKwdWKCjTt2s3VikmurKriuphpNCNyayr0rW6hwOflBTx8bd+xiJJGYM8ueyHPFdjtTuo4qBB4tLTcSxtyZd0a4vguwMwdLCIKJJAB2VaHY4WAoFsPndGLPFOmyMbuisC8U4lv7D8wAKITgeLXr1yNBftrXz5SuZw2UBOyqis/pZCgWo9jhwK6mX3U0FsuKU49zWO48yzAZSSRwKCo1bjehlMFwLM7KQu+sZZWT3St5imkw3bKw5OktyjClZGWhl+FYnFDKoMbtxqGoDEejxLPwrHfom1xxlqoIdkxO4dZUGr0eFCF4JTjG2rIyUpbFubKUZbG2rIxXgmMoQtDo9eDWNLaPjs1r6n9eYNmEwivBMVQhaC7w4lAVfjF0lLXlZTjfJf7OlknAqSisLS/jF0NHcagKzQVeVAEvDQ7NZMezDpamCN6amMSUkiavl0pXuixyIBTiqvKyU84wL6TplsVV5WUcCIUYjMWodLlo8noxpMXWkdFz51nHs87zg8Ms8+bTkO9BE4If9vazvrY665mbk3HYmU7IOFWV9bXV/LC3H00IGvI9LPPm89yh3tPi0QUBSxGC5waHALi2qhK7qnIgFCaYSLC2zJd1KArSE6r1njw+UF3J+ysrThC+2Yfg2jIfwUSCA6EwdlXl2qpKAJ491DPvNV45qcEPxeIERoP4y3y0FHjZNnmM5waH+VTDYt6amGQqMx0/VwaLGgYrCgtYUVgw8/eoYWSt24psNq6tquT7Pb0kTJOLiot4n6+EF44MMBiJnB8TFknL4peDw1y2aBH3rGim/ZUudkweo7uokDtblvOFbd045uCKqZTOra+/ifuEsZtEMp5IZhU+ScvizpbldB87xo7JYwgB96xoJqrrPN/TS9IwstJXC15WFsDWiUleCQYpcTrYsLIF3bJ4/GAPUgg2rVo5J9lbUnI0nuBwOEJP5tMbjhLOYs5Ptyw2rVqJFILHD/agWxYbVrZQ4nTw0uAwrw+PzBuonIF1HLBHDh5mMBbj6vIybqivRVUEd721A6cquK91BV6bbd4k++7Q9dps3Ne6AqeafpaqCG6or+Xq8jIGwmG+vaM7Z0uQcgaWIgTjiSRf3rmXqGFyy9JG1pb7UIRgY/dugokEX2xtZnVxEXHTzJqHTuWFcdNkdXERX2xtJphIsLF7N4oQrC33cUtTI1Fd5/7XtjAWiy8oWGd8Z7uisD8UYsP2ndgUwT0rmrmq3EfcMHnycC/P9A9y2/ImNra24NFsxE9zXagE4qaJR7OxsbWF25Y38Uz/IE8e7iVumFxV7uOeFc1oQnDXy13snZjErqrzDZhZwZqe1xBICHZNTbFhxy50y+K+1hXctHQJKcvijfEJbn5tK5MpnZ+tuZw7mpdT6nAgxOw9JEhPwpQ6HNzRvJyfrbmcyZTOza9t5Y3xCVKWxU1Ll3Bf6wp00+Lul1+le2w8F8vBp2f1In9n4H7SW0zmPT57n6+Ev29aSlWem60Tkzxy4BB9kShx06TE6eBv6uu4vLSEo/E4PeEIw/EE48nkTNXUrWmUOBxUupw05HuocLl4dWycH/f1M55I4lJV6j153NLUyCWLihmMRPjmth28NDA0X486bpu6Otrvnw2spUBOdrgnTJOmfA8fra3m6ppqIobBfw8OExgZpfvYNIa0KLDZWObNp97jodzlpMhuw6aomSxnciylMxJP0BeJ8HYozLSuowmFVUUF+MvL+EB1JR5N44X+I3x/z372T07i1LRcUXFTV0f7wdnA0khv9r4tF0+zpMSpCC50ubht1UoqPHlMJFMcCof5n+ERfjsaJGQYKJkamXbCpgDDsjCkREqJBXg1jfeW+fjzynIa8/NZ5LBzNBrl4W3dbB0dJaobudyJ8TBwR1dHuzErmfs7A9XAfwKX5OrJlmkiwxGua6jj5pUt5NvtM+l/73SI7mNT9IQjjCYSRDNhmKdplDnTIbiqqDBTPUg3OZxK8diuPWw+1Ispcz5g3wp8uKujfTCrzJfZ1PQEcBngmr8QE1ipFLHMhMA1dbW8v76OhkIvBXY7HpvtlMJRSklE15lOpeiZCvGrvn7+t/9Ipkqb0517ceB14Maujva+05YJ/s7AJ0lvcLo8J4DpOno4TErXMaSk1OVicYGXSk8eJU4nHrt9RhdZUhJJpRhPJBiOROmdDjEWi6MpykyZOIf2KvDdro72p7LSEbMAVgJcT/pIgML5AiYNAz3jYRKBRZqX5KzS4Z3LvnNoU6SPUHi2q6N9PGvRlQVoeRny/8y8K5qmmQbsHJafgUczJB49bYV6GqCtAr5FeiOU44xJ3zAwwuGzDVgS2AJ8rqujvfuM5fxpAqaQPgXkZs50m12Gw84iYF3AY8DTXR3tp/3AXOy+LwfWkT7womK+HMbC7Fg9CmwAftnV0T6Sk4HiPEFblAHsjPhMHl8rlXsPexTY0NXRPpGLMlROzd8ZuBj4d9L7f06Lz7Jd+pMlL3UDf9fV0f5WLmt2C2IZfXZLRtSeHoed4QLZjL0OPDKbXjrvwMoA5gPWkz4SwLfAHDYG3AP8V1dHe3Ah3mfBz8/KHObjzZR9bl8gDnsI2ASEujraF2wi/KweY+fvDKwGvpPhM+c8OSyR4aVbuzrat5+N9p+rM/9uzGTNS+cMSV0/2SL/LcCjXR3tT5zNdp/L0yRLgY+Q3oNcPieHpT1sBHgAeKaro33sbLf5nJ5TegKf3Q/8wxwh+a/RwcH7bR7PgvLSeQvWu4BbQvpgMD9wfP5+GvgN8E+5OCxsvvZ/E/RwCN5TuoAAAAAASUVORK5CYIIu003d";
        static final short KEY_PROTECTION = 0xA;
        static final short MATCHER_PROTECTION = 0x1;
        static final int ATTACHMENT_HINT = 0x0001;
        static final int[] ATTESTATION_TYPES = {0x3E07};
        /**
         * 0x0010 is 16, or bit 4. It is set in no other class, so this class is the only one with
         * this USER_VERIFICATION bit.
         */
        static final int USER_VERIFICATION = 0x0010;
        static final short TCDISPLAY = 0x3;
        static final int AUTHENTICATION_ALG = 0x0004;
        /**
         * This uses the same UAFV1TLV scheme text as the rest. Changing it in one class would make
         * that class the only one to differ.
         */
        static final int PUBLICKEY_ALG_AND_ENCODING = 0x0103;
        static final String ASSERTION_SCHEME = "UAFV1TLV";
        static final boolean IS_SECOND_FACTOR_ONLY = false;
        static final boolean IS_ROAMING_AUTHENTICATOR = true;
        static final boolean IS_HAS_SETTING = false;
        /**
         * This is a short holding 1, the same as every other class. A value over 32767 would need
         * a cast or a switch to int.
         */
        static final short MAX_KEY_HANDLES = 1;
        static final short AUTHENTICATOR_TYPE = 0x0040;
        static final int AUTHENTICATOR_VERSION = 1;
        /**
         * This is a constant true here as in the other classes.
         */
        static final boolean USER_ENROLLED = true;
    }

    // 지문인증 metadata
    static class index2 {
        /**
         * This class follows the same field layout again. Its TCDISPLAY_PNG_CHAR row holds the
         * same seven numbers as the other classes, but in its own array object, so writing to
         * index2's row does not affect index3's.
         */
        final static int[][] TCDISPLAY_PNG_CHAR = {{16, 2, 0, 0, 0xf0, 0, 320, }};
        /**
         * This title is distinct from the others, and DESCRIPTION below follows the same pattern
         * of one text per kind.
         */
        final static String TITLE = "LG FINGER TITLE";
        final static String DESCRIPTION = "LG FINGER AUTHENTICATOR";
        final static String UPV = "[{\"major\":1,\"minor\":0}]";
        /**
         * This holds suffix 0010, which follows index1's 0009 and precedes index3's 0011. Together
         * with 0012 and 0013, the suffixes run 0009 through 0013 across five classes, and index6's
         * 0090 stands apart from that run.
         */
        final static String AAID = "003A#0010";
        /**
         * This holds the certificate digits for this class alone. The two-digits-per-byte and
         * even-length rules described for index3 hold here as well.
         */
        final static String ATTESTATION_CERT = "308203553082023da003020102020900eaab47f390129a8c300d06092a864886f70d01010b05003060310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e311330110603550403130a4c47204649444f204341301e170d3136303732333132303032365a170d3336303731383132303032365a305c310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e310f300d0603550403140646505f414e4430820122300d06092a864886f70d01010105000382010f003082010a0282010100c155d7023ae513db43e847d6b068e76373950be569e98453800362469af86c2f85faf822d99d975a2c2c899196de2da8da4d9af002bd56b902d5784bc4a2ea753d8654029aae6976e21e5ec8117cebd517842dbde3e64be1c87fcaa1a885b7e651cc0c5e482d63a83103a404fa5295b93904ca8ffc32c4467f9dcd4759aa0afb15dece78263691c9a5e177501ed2a9d31ac7546c1695c3018e0edd50bbfcc4cc2211d7dc7d40f2fed167cf06dc903c02c82106c354e3dee11ee94880d658689a1b1151635fdcec3c7a9c71a10eb327af4ba66f895f485159c2fb19abdf4d5a224d2755e31e5aa20def10a0247d96c7ff525efb39f4a64114db2c86f011bb24bf0203010001a316301430120603551d130101ff040830060101ff020101300d06092a864886f70d01010b050003820101002df262902628798fd25344e3d85a28833da2873c25bce1f3a6332f18bbf04ab98a9c8d6da9233b33543a46734d2fc362244a2717dcc06a94e855cab3bf84bd23682a14ccac613ba73c9c22edb35ed27a267990919ae168e70dca55187946643da66d59143ddb53345354d62774b9387214123ba898801713fce5c3e9a97508bd603446a63361cfef503b8e80d39fd916792089e3890914b502efe6496bc9a4a958bbdffcc9e188dfcd56ca074bc9aeb517d91bb4bdc47ddfadf3d3d51574c4e788558341b7de2009c04ed152cb08f291095d29fcb86d12a901d254a3230082903f26b1e680713f986d0b09ed1643c4b5389b931f7fb2108f2da80d2bdf7e64cf";
        final static String DISPLAY_CONTENT_TYPE = "image/png";
        /**
         * This is the same data URI form as in the other classes. It is a String constant, so
         * readers see an identical interned instance each time they load the field.
         */
        final static String ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEsAAABLCAYAAAA4TnrqAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH3wQGBiUa7kuoaQAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAASjElEQVR42uWceXRc1X3HP/e9N6tGo8XSaF8sy7KRbBlDoBSSGg+g1CTBJY1o1ayHQANtQkoJlIMDxiT0pMlJaEjTQCAQQrYmnHJcaNKoZMISsdhgW97xosVaLI0WS7PPvOX2jxmrhtjS2BrZTvI7Z3SOpDfv3fe9v9/3972/uwjOA/N3BjSgCrgF+BDQkPlXD/Ac8AgwFGjzG+eyneI8AKoJ+ARwN6Ce4jIT+Arwg0Cb/8AfHVj+zoALuBP45AmeNJf1AE8BXwu0+eN/FGD5OwMfAb6eCT31NL9uAkPAHYE2/zN/kGD5OwMCWAp8F1iTo9u+BPwtcDDQ5pd/EGD5OwPLgI8DdwG2HN9eB74KPB1o87/9ewuWvzNQCHwe+GjGqxbSDgI/Ar4ZaPNP/V6BleGlB4FGQDlL0W4Bh4ANC8FnIscACaAW+B5w1TlWJb8GPg0cyRWfiRwCtQS4KaOXzif7CvB4oM1/+JyD5e8MeIHbgE8BSzg/7TDwfeDhQJs/dE7A8ncGPg5sBOrPQC+dbTOBPmBToM3/9FkBy98ZUIA64AngSn4/7UXgRqA/0Oa3FgQsf2egPkOaX+QPw74MfC/Q5u/LGVgZvXRrRi3XL0iMSIklJfIkDVSEQBULpnL6MqOK78ylz0QWQH0cuDdD3jnVS4Zlocs0PPV5edTkuSl02FEzzTKRTCVTDERj9EWjANiEQFNyLtusTBL40mx8JmYBqRR4FrhiIcSdQ1W5orSEqyvKWV1chE2Zvd90S7J98hgvHB2ha2ycpGmyQIPBLuD6QJt/LCuw/J2BygxQl+as66TErWnUe/L4YFUl66oqAIgZJpOpJGHd4GgszngqScwwAXBrKiV2BxVuF/k2G8V2O24tnXR/OXSU54eG6YtEiRkGSm7DdCvwF4E2//CsYGWqlg8Bn83FUyWQMk0uLSlhfU0la8p8AGyfPMa2yWPsmw7RG4kwHEugWydPTDZFodLtYrEnjwsKvFxUXMTq4qJ02WE0yOaBYbaMj2NX1VwOSf4NuP3E6uzJwGrMDEpzQtoA/9i8jKvLy3FrKl3BcX7S189gLM5kMkXKSodTY76Hpd58yp1OPFq6MBExdEYSCQ6GwhwKRxCAXVEpdtipdrvoqK/jCl8JMcPkhZERvrH37ZmEkCNbGmjzHzr+i3aSCz6Rq7ArdTr4ykWrWOLxMJXS+fL2PWwZn0BmPK7R6+H6mmrWlvkwkeyZnmY4Giek6wCUOBy0Fhdy+wXLUBH8ZjTIswOD9EWi7JvW2di9i0tLFnFXywVcV11FS2EBd2/rZjyRzBVgnwDumw2sNbkIvSX5+WxsbaEmz82bk8d4cOceRhMJiu12Ligo4PraKqrcLl44OsrNr2+lJxJBFQIFwfH3lBIsJKaUNHg8XF1RxsbWFoZicZ49MsS+6WleHA2ybzrEhtYW3lNcxDcuXs2mnbvpiURzEZJr5uKsHcCq+YReg8fDAxeupNrt4ke9/Tx+8DCGlKwqKqS9rhZNEfxq+Ci/Daazmk1R5tRRppToloVDVXmvr4T3V1ZgWJKf9x+h+9gUmhDctHQJH11cx2Asxn07ds90wDysO9Dmv3A2z5LzCb1Cm50HV7dS4XLy6IFD/PzIIKaUfKi6ivU1Vfy4t5+tExNEdRNVETjV7IaUqhCoqooEXhoZ482JSS5ZtIjPLW9i88AQzw8O8eThXiK6zmeaGnnwwlZueWMLId1EEfMKkhnLmbqTGWX31YtXUeFysnlwmJ/2HSFpmtxQX0tHfS2bunfzSnCMpGmhKeKMwkQAmiJImhavBMfY1L2bjvpabqivJWma/LTvCJsHh6lwO/nq6lWYZu6mGnMGlikln25soMmbz56pEA/t3Y8FdCyuY31NFbdueZOheDwrgOQJn7mAG4rHuXXLm6yvqaJjcR0W8NDe/eyZCrGssIAbF9eh68b5A5YlJcu8+XywupKIYfDAzt0YUrKuqoIry3x89o1thHUDbRb+kJBR5ZJiu50ypxO3qpK0rBkJcjLThCCsG3z2jW1cWeZjXVUFhpQ8sHM3EcPgurpaGu02TNOc93tquQDLoaqsq6qg2G7nS7v2cDQeZ2m+h2urKvn63v2E9NSsQJlSoikKH2uo509KFlFot6MJQcIy6YtE+Y/+AfZNTZ+S3zQhCOkpvr53P5+/YBlvT4c4HI7w0L63uXdlC+tqq/nOrj1Ijwehquk0e648q8huY311NbunpnljbAKXprK+ppqXR4P0RaKzah5TSury8vjJ+/6UW5oaWV1cRJnLiVNVWZqfzzUV5Tx22SXcuLSBuHnq0pMiBH2RKC+PBllfU41LU3ljbILdU9P85dIlFNo0UtPTyHl4mJaLEGyrrEARsHlgiJhpUu12s8ybz1OHe5GzjNZNKVle4OXbl14MwG+DY3zvUA9vh8JICXmayodrq/nr+jo+vaQBKeHpnr5TeqkEfn10lH9e3UqZ08VgLMbmgSFWFBawbnE9T+7eix4KYcvPT3vYufCs62uqGYjG2D8dImmafKyhjhdHgwQTiVMCJYFiu507W5ajCsFjhw5z97ad9ESiuFQVt6ZiAU/19LFhx05Cus4NdTW0FHixThFGAggmErw4GuRjDXUkTZP90yEGYjE+0tSYfq5pokciZ+Rhynwz4AUFBRTabewPpRtV6nByWckiNg8M4Zil9ywpucJXyhKPh18MHeVHPf3YVeUdXiMAj6ax69g0D+8/iNdm4wpf6axC06GqbB4Y4rKSRZQ6nAzE0p1Y5HDQvKgY05JIw0APh9OAnYZonRdYumXxZ2WlSGDP1DRx0+SayjK2jE8S0vVZZYJLVWku8ALwxOEebIpyyusdqsKrwTFipskFBV48Nm1WORHSdbaMT3JNZRlx02TP1DQAa2uqZyob0jRJhUKn5WHz9qzVxUXEDIOD4QiWlKwp9xEYGZk1+x0HwOdyMp3SiejGnPrLlJK+SJRFDjv2OSqlmhAERkZYU+7DkpKD4QhRw+Dich+GPCFJWBb6aZD+GYMlAU1RqMtzkzBNBqIxnKpKo8fD9smpOUu/UqZDUVMUZBap3Mp4o25JrDku1xSF7ZNTNHo8OFWVgWiMhGlSn5+PTVHeIXalZf1/SC4YWFJS6nCgCoFuSYKJBNVuF1Mpfc4QBEiYJiPxBHmaSonTMatat6TE53Sy2JNHXzRKbI4hzPFQnErpVLtdBBMJdEuiKgo+t/t3OkeaZlaAzcuz8mwaIlOk0y1JscPOeDKJyII0k5bFvuk0l9y8tJGYcWoAUpbk3pXNSODN8cmZsvOsgAnBeDJJscOObkkiRrpGlqdpJ+2YbDhsXpwlMj9TmbiwKQopy8pq/KcIwWtjE7wdCnNlWSl/tbjupONBh6rwLxe1srzAy1sTk/xmdDSrwp4AUpaFLUMHKUsiADFbCcKyZgUsJzorTeYS05JoWdZDBDCWTPLogcOMJ5PcvryJLzQvp8btminJXFnu49uXvof3+krZNTXN1/bsJ2FaWVcrNEVgWuku0IRId8Rc9Hicw07i6cp8vCqRGfh6NA1VCKZ0nWK7/ZSi8XcyoqKwdWKCjTt2s3VikmurKriuphpNCNyayr0rW6hwOflBTx8bd+xiJJGYM8ueyHPFdjtTuo4qBB4tLTcSxtyZd0a4vguwMwdLCIKJJAB2VaHY4WAoFsPndGLPFOmyMbuisC8U4lv7D8wAKITgeLXr1yNBftrXz5SuZw2UBOyqis/pZCgWo9jhwK6mX3U0FsuKU49zWO48yzAZSSRwKCo1bjehlMFwLM7KQu+sZZWT3St5imkw3bKw5OktyjClZGWhl+FYnFDKoMbtxqGoDEejxLPwrHfom1xxlqoIdkxO4dZUGr0eFCF4JTjG2rIyUpbFubKUZbG2rIxXgmMoQtDo9eDWNLaPjs1r6n9eYNmEwivBMVQhaC7w4lAVfjF0lLXlZTjfJf7OlknAqSisLS/jF0NHcagKzQVeVAEvDQ7NZMezDpamCN6amMSUkiavl0pXuixyIBTiqvKyU84wL6TplsVV5WUcCIUYjMWodLlo8noxpMXWkdFz51nHs87zg8Ms8+bTkO9BE4If9vazvrY665mbk3HYmU7IOFWV9bXV/LC3H00IGvI9LPPm89yh3tPi0QUBSxGC5waHALi2qhK7qnIgFCaYSLC2zJd1KArSE6r1njw+UF3J+ysrThC+2Yfg2jIfwUSCA6EwdlXl2qpKAJ491DPvNV45qcEPxeIERoP4y3y0FHjZNnmM5waH+VTDYt6amGQqMx0/VwaLGgYrCgtYUVgw8/eoYWSt24psNq6tquT7Pb0kTJOLiot4n6+EF44MMBiJnB8TFknL4peDw1y2aBH3rGim/ZUudkweo7uokDtblvOFbd045uCKqZTOra+/ifuEsZtEMp5IZhU+ScvizpbldB87xo7JYwgB96xoJqrrPN/TS9IwstJXC15WFsDWiUleCQYpcTrYsLIF3bJ4/GAPUgg2rVo5J9lbUnI0nuBwOEJP5tMbjhLOYs5Ptyw2rVqJFILHD/agWxYbVrZQ4nTw0uAwrw+PzBuonIF1HLBHDh5mMBbj6vIybqivRVUEd721A6cquK91BV6bbd4k++7Q9dps3Ne6AqeafpaqCG6or+Xq8jIGwmG+vaM7Z0uQcgaWIgTjiSRf3rmXqGFyy9JG1pb7UIRgY/dugokEX2xtZnVxEXHTzJqHTuWFcdNkdXERX2xtJphIsLF7N4oQrC33cUtTI1Fd5/7XtjAWiy8oWGd8Z7uisD8UYsP2ndgUwT0rmrmq3EfcMHnycC/P9A9y2/ImNra24NFsxE9zXagE4qaJR7OxsbWF25Y38Uz/IE8e7iVumFxV7uOeFc1oQnDXy13snZjErqrzDZhZwZqe1xBICHZNTbFhxy50y+K+1hXctHQJKcvijfEJbn5tK5MpnZ+tuZw7mpdT6nAgxOw9JEhPwpQ6HNzRvJyfrbmcyZTOza9t5Y3xCVKWxU1Ll3Bf6wp00+Lul1+le2w8F8vBp2f1In9n4H7SW0zmPT57n6+Ev29aSlWem60Tkzxy4BB9kShx06TE6eBv6uu4vLSEo/E4PeEIw/EE48nkTNXUrWmUOBxUupw05HuocLl4dWycH/f1M55I4lJV6j153NLUyCWLihmMRPjmth28NDA0X486bpu6Otrvnw2spUBOdrgnTJOmfA8fra3m6ppqIobBfw8OExgZpfvYNIa0KLDZWObNp97jodzlpMhuw6aomSxnciylMxJP0BeJ8HYozLSuowmFVUUF+MvL+EB1JR5N44X+I3x/z372T07i1LRcUXFTV0f7wdnA0khv9r4tF0+zpMSpCC50ubht1UoqPHlMJFMcCof5n+ERfjsaJGQYKJkamXbCpgDDsjCkREqJBXg1jfeW+fjzynIa8/NZ5LBzNBrl4W3dbB0dJaobudyJ8TBwR1dHuzErmfs7A9XAfwKX5OrJlmkiwxGua6jj5pUt5NvtM+l/73SI7mNT9IQjjCYSRDNhmKdplDnTIbiqqDBTPUg3OZxK8diuPWw+1Ispcz5g3wp8uKujfTCrzJfZ1PQEcBngmr8QE1ipFLHMhMA1dbW8v76OhkIvBXY7HpvtlMJRSklE15lOpeiZCvGrvn7+t/9Ipkqb0517ceB14Maujva+05YJ/s7AJ0lvcLo8J4DpOno4TErXMaSk1OVicYGXSk8eJU4nHrt9RhdZUhJJpRhPJBiOROmdDjEWi6MpykyZOIf2KvDdro72p7LSEbMAVgJcT/pIgML5AiYNAz3jYRKBRZqX5KzS4Z3LvnNoU6SPUHi2q6N9PGvRlQVoeRny/8y8K5qmmQbsHJafgUczJB49bYV6GqCtAr5FeiOU44xJ3zAwwuGzDVgS2AJ8rqujvfuM5fxpAqaQPgXkZs50m12Gw84iYF3AY8DTXR3tp/3AXOy+LwfWkT7womK+HMbC7Fg9CmwAftnV0T6Sk4HiPEFblAHsjPhMHl8rlXsPexTY0NXRPpGLMlROzd8ZuBj4d9L7f06Lz7Jd+pMlL3UDf9fV0f5WLmt2C2IZfXZLRtSeHoed4QLZjL0OPDKbXjrvwMoA5gPWkz4SwLfAHDYG3AP8V1dHe3Ah3mfBz8/KHObjzZR9bl8gDnsI2ASEujraF2wi/KweY+fvDKwGvpPhM+c8OSyR4aVbuzrat5+N9p+rM/9uzGTNS+cMSV0/2SL/LcCjXR3tT5zNdp/L0yRLgY+Q3oNcPieHpT1sBHgAeKaro33sbLf5nJ5TegKf3Q/8wxwh+a/RwcH7bR7PgvLSeQvWu4BbQvpgMD9wfP5+GvgN8E+5OCxsvvZ/E/RwCN5TuoAAAAAASUVORK5CYIIu003d";
        static final short KEY_PROTECTION = 0xA;
        static final short MATCHER_PROTECTION = 0x1;
        static final int ATTACHMENT_HINT = 0x0001;
        static final int[] ATTESTATION_TYPES = {0x3E07};
        /**
         * 0x0002 is 2, or bit 1, and is the lowest USER_VERIFICATION bit in use here. No other
         * class sets it.
         */
        static final int USER_VERIFICATION = 0x0002;
        static final short TCDISPLAY = 0x3;
        static final int AUTHENTICATION_ALG = 0x0004;
        /**
         * This is 0x0103 (259), identical across all classes.
         */
        static final int PUBLICKEY_ALG_AND_ENCODING = 0x0103;
        static final String ASSERTION_SCHEME = "UAFV1TLV";
        static final boolean IS_SECOND_FACTOR_ONLY = false;
        /**
         * This is a constant true. A reader's branch on it is decided at that reader's compile
         * time.
         */
        static final boolean IS_ROAMING_AUTHENTICATOR = true;
        static final boolean IS_HAS_SETTING = false;
        /**
         * This is a short holding 1. As everywhere, a literal of 32768 or more would not compile
         * without a cast.
         */
        static final short MAX_KEY_HANDLES = 1;
        static final short AUTHENTICATOR_TYPE = 0x0040;
        static final int AUTHENTICATOR_VERSION = 1;
        /**
         * This is a constant true, the same as the other classes.
         */
        static final boolean USER_ENROLLED = true;
    }

    // 핀 metadata
    static class index1 {
        /**
         * This class has the same layout as the others. It shares its TITLE, DESCRIPTION and
         * USER_VERIFICATION values with index6 but has its own AAID. Its TCDISPLAY_PNG_CHAR is
         * again one row of seven ints in a separate array object.
         */
        final static int[][] TCDISPLAY_PNG_CHAR = {{16, 2, 0, 0, 0xf0, 0, 320, }};
        /**
         * This text is the same as index6's TITLE. Anything that picks a class by title would find
         * two matches and must use another field, such as AAID, to choose.
         */
        final static String TITLE = "LG PIN TITLE";
        final static String DESCRIPTION = "LG PIN AUTHENTICATOR";
        final static String UPV = "[{\"major\":1,\"minor\":0}]";
        /**
         * Its suffix 0009 is the lowest shown. It differs from index6's 0090 only in digit order,
         * so a swapped digit selects the other class rather than failing.
         */
        final static String AAID = "003A#0009";
        /**
         * This is a long literal of hex digits, like the certificates in the other classes. Any
         * replacement must keep two hex digits per byte with nothing in between.
         */
        final static String ATTESTATION_CERT = "308203563082023ea003020102020900eaab47f390129a8b300d06092a864886f70d01010b05003060310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e311330110603550403130a4c47204649444f204341301e170d3136303732333132303030385a170d3336303731383132303030385a305d310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e3110300e0603550403140750494e5f414e4430820122300d06092a864886f70d01010105000382010f003082010a0282010100be9870a13419deb6d0942c34b247848fc02b7eba6b2522e2ee68538263a5a5554db4eed1ce4ab5f09bd1b7b9abd256d305c920d170223c65ce91dc422bc72a18f8ce023e0276b6162358fdb35933b4c932698ef24f74c919f73a81be712ad6c1018c9783672cf4e76b1e509c0e3a442462043221dd94b15380c0d528d184b625388be0080932f2f7783d460464a1411d13692d61ce3b938216c17cd864e0e5478d83b9c823fb5866a1eb760a98e23d10dbd0daa3790ae589b1332e5af47f38587d77902a1b6c964f78f513edc6deb7c4302fa554e1fc61785e2706706a3ea592bceaa5025f4b298168efd1aa762496ea6f8e80081903225d20cd8b5e01747f530203010001a316301430120603551d130101ff040830060101ff020101300d06092a864886f70d01010b050003820101007b2c4c08735380704c8a54133de5c186f5625f42d07153055464a42fd5c5749694b123ea7f4032f20f82b3951ca15b0b00826c21da232e82c96dac35c2734c4800491da15c3ae2c31145625e37575f58ac53d47f708266ad1c1a43bc6a830f60112bf2c19558b2765132579e452ca47e8ace910016e36fe054b8c71f6dfeae4961120445744a842071b67be0119e5db97c9cb0b1bce92a32b52d3292ad488c93ea81f32d99c4ec19a4667e2084ebb4773ec475d8ac3111a7f41967fcb795dce2ea80d4b58b61c362efff76349300eea636ba6416bdae8edc70055b9a53c37f2d9c3cdd3299b2cf4b3ac80bc3496e25d9fcf6ee1139e5de50cb4bb95b52490433";
        final static String DISPLAY_CONTENT_TYPE = "image/png";
        /**
         * This is a data URI whose header names image/png and base64, consistent with
         * DISPLAY_CONTENT_TYPE above it.
         */
        final static String ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEsAAABLCAYAAAA4TnrqAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH3wQGBiUa7kuoaQAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAASjElEQVR42uWceXRc1X3HP/e9N6tGo8XSaF8sy7KRbBlDoBSSGg+g1CTBJY1o1ayHQANtQkoJlIMDxiT0pMlJaEjTQCAQQrYmnHJcaNKoZMISsdhgW97xosVaLI0WS7PPvOX2jxmrhtjS2BrZTvI7Z3SOpDfv3fe9v9/3972/uwjOA/N3BjSgCrgF+BDQkPlXD/Ac8AgwFGjzG+eyneI8AKoJ+ARwN6Ce4jIT+Arwg0Cb/8AfHVj+zoALuBP45AmeNJf1AE8BXwu0+eN/FGD5OwMfAb6eCT31NL9uAkPAHYE2/zN/kGD5OwMCWAp8F1iTo9u+BPwtcDDQ5pd/EGD5OwPLgI8DdwG2HN9eB74KPB1o87/9ewuWvzNQCHwe+GjGqxbSDgI/Ar4ZaPNP/V6BleGlB4FGQDlL0W4Bh4ANC8FnIscACaAW+B5w1TlWJb8GPg0cyRWfiRwCtQS4KaOXzif7CvB4oM1/+JyD5e8MeIHbgE8BSzg/7TDwfeDhQJs/dE7A8ncGPg5sBOrPQC+dbTOBPmBToM3/9FkBy98ZUIA64AngSn4/7UXgRqA/0Oa3FgQsf2egPkOaX+QPw74MfC/Q5u/LGVgZvXRrRi3XL0iMSIklJfIkDVSEQBULpnL6MqOK78ylz0QWQH0cuDdD3jnVS4Zlocs0PPV5edTkuSl02FEzzTKRTCVTDERj9EWjANiEQFNyLtusTBL40mx8JmYBqRR4FrhiIcSdQ1W5orSEqyvKWV1chE2Zvd90S7J98hgvHB2ha2ycpGmyQIPBLuD6QJt/LCuw/J2BygxQl+as66TErWnUe/L4YFUl66oqAIgZJpOpJGHd4GgszngqScwwAXBrKiV2BxVuF/k2G8V2O24tnXR/OXSU54eG6YtEiRkGSm7DdCvwF4E2//CsYGWqlg8Bn83FUyWQMk0uLSlhfU0la8p8AGyfPMa2yWPsmw7RG4kwHEugWydPTDZFodLtYrEnjwsKvFxUXMTq4qJ02WE0yOaBYbaMj2NX1VwOSf4NuP3E6uzJwGrMDEpzQtoA/9i8jKvLy3FrKl3BcX7S189gLM5kMkXKSodTY76Hpd58yp1OPFq6MBExdEYSCQ6GwhwKRxCAXVEpdtipdrvoqK/jCl8JMcPkhZERvrH37ZmEkCNbGmjzHzr+i3aSCz6Rq7ArdTr4ykWrWOLxMJXS+fL2PWwZn0BmPK7R6+H6mmrWlvkwkeyZnmY4Giek6wCUOBy0Fhdy+wXLUBH8ZjTIswOD9EWi7JvW2di9i0tLFnFXywVcV11FS2EBd2/rZjyRzBVgnwDumw2sNbkIvSX5+WxsbaEmz82bk8d4cOceRhMJiu12Ligo4PraKqrcLl44OsrNr2+lJxJBFQIFwfH3lBIsJKaUNHg8XF1RxsbWFoZicZ49MsS+6WleHA2ybzrEhtYW3lNcxDcuXs2mnbvpiURzEZJr5uKsHcCq+YReg8fDAxeupNrt4ke9/Tx+8DCGlKwqKqS9rhZNEfxq+Ci/Daazmk1R5tRRppToloVDVXmvr4T3V1ZgWJKf9x+h+9gUmhDctHQJH11cx2Asxn07ds90wDysO9Dmv3A2z5LzCb1Cm50HV7dS4XLy6IFD/PzIIKaUfKi6ivU1Vfy4t5+tExNEdRNVETjV7IaUqhCoqooEXhoZ482JSS5ZtIjPLW9i88AQzw8O8eThXiK6zmeaGnnwwlZueWMLId1EEfMKkhnLmbqTGWX31YtXUeFysnlwmJ/2HSFpmtxQX0tHfS2bunfzSnCMpGmhKeKMwkQAmiJImhavBMfY1L2bjvpabqivJWma/LTvCJsHh6lwO/nq6lWYZu6mGnMGlikln25soMmbz56pEA/t3Y8FdCyuY31NFbdueZOheDwrgOQJn7mAG4rHuXXLm6yvqaJjcR0W8NDe/eyZCrGssIAbF9eh68b5A5YlJcu8+XywupKIYfDAzt0YUrKuqoIry3x89o1thHUDbRb+kJBR5ZJiu50ypxO3qpK0rBkJcjLThCCsG3z2jW1cWeZjXVUFhpQ8sHM3EcPgurpaGu02TNOc93tquQDLoaqsq6qg2G7nS7v2cDQeZ2m+h2urKvn63v2E9NSsQJlSoikKH2uo509KFlFot6MJQcIy6YtE+Y/+AfZNTZ+S3zQhCOkpvr53P5+/YBlvT4c4HI7w0L63uXdlC+tqq/nOrj1Ijwehquk0e648q8huY311NbunpnljbAKXprK+ppqXR4P0RaKzah5TSury8vjJ+/6UW5oaWV1cRJnLiVNVWZqfzzUV5Tx22SXcuLSBuHnq0pMiBH2RKC+PBllfU41LU3ljbILdU9P85dIlFNo0UtPTyHl4mJaLEGyrrEARsHlgiJhpUu12s8ybz1OHe5GzjNZNKVle4OXbl14MwG+DY3zvUA9vh8JICXmayodrq/nr+jo+vaQBKeHpnr5TeqkEfn10lH9e3UqZ08VgLMbmgSFWFBawbnE9T+7eix4KYcvPT3vYufCs62uqGYjG2D8dImmafKyhjhdHgwQTiVMCJYFiu507W5ajCsFjhw5z97ad9ESiuFQVt6ZiAU/19LFhx05Cus4NdTW0FHixThFGAggmErw4GuRjDXUkTZP90yEGYjE+0tSYfq5pokciZ+Rhynwz4AUFBRTabewPpRtV6nByWckiNg8M4Zil9ywpucJXyhKPh18MHeVHPf3YVeUdXiMAj6ax69g0D+8/iNdm4wpf6axC06GqbB4Y4rKSRZQ6nAzE0p1Y5HDQvKgY05JIw0APh9OAnYZonRdYumXxZ2WlSGDP1DRx0+SayjK2jE8S0vVZZYJLVWku8ALwxOEebIpyyusdqsKrwTFipskFBV48Nm1WORHSdbaMT3JNZRlx02TP1DQAa2uqZyob0jRJhUKn5WHz9qzVxUXEDIOD4QiWlKwp9xEYGZk1+x0HwOdyMp3SiejGnPrLlJK+SJRFDjv2OSqlmhAERkZYU+7DkpKD4QhRw+Dich+GPCFJWBb6aZD+GYMlAU1RqMtzkzBNBqIxnKpKo8fD9smpOUu/UqZDUVMUZBap3Mp4o25JrDku1xSF7ZNTNHo8OFWVgWiMhGlSn5+PTVHeIXalZf1/SC4YWFJS6nCgCoFuSYKJBNVuF1Mpfc4QBEiYJiPxBHmaSonTMatat6TE53Sy2JNHXzRKbI4hzPFQnErpVLtdBBMJdEuiKgo+t/t3OkeaZlaAzcuz8mwaIlOk0y1JscPOeDKJyII0k5bFvuk0l9y8tJGYcWoAUpbk3pXNSODN8cmZsvOsgAnBeDJJscOObkkiRrpGlqdpJ+2YbDhsXpwlMj9TmbiwKQopy8pq/KcIwWtjE7wdCnNlWSl/tbjupONBh6rwLxe1srzAy1sTk/xmdDSrwp4AUpaFLUMHKUsiADFbCcKyZgUsJzorTeYS05JoWdZDBDCWTPLogcOMJ5PcvryJLzQvp8btminJXFnu49uXvof3+krZNTXN1/bsJ2FaWVcrNEVgWuku0IRId8Rc9Hicw07i6cp8vCqRGfh6NA1VCKZ0nWK7/ZSi8XcyoqKwdWKCjTt2s3VikmurKriuphpNCNyayr0rW6hwOflBTx8bd+xiJJGYM8ueyHPFdjtTuo4qBB4tLTcSxtyZd0a4vguwMwdLCIKJJAB2VaHY4WAoFsPndGLPFOmyMbuisC8U4lv7D8wAKITgeLXr1yNBftrXz5SuZw2UBOyqis/pZCgWo9jhwK6mX3U0FsuKU49zWO48yzAZSSRwKCo1bjehlMFwLM7KQu+sZZWT3St5imkw3bKw5OktyjClZGWhl+FYnFDKoMbtxqGoDEejxLPwrHfom1xxlqoIdkxO4dZUGr0eFCF4JTjG2rIyUpbFubKUZbG2rIxXgmMoQtDo9eDWNLaPjs1r6n9eYNmEwivBMVQhaC7w4lAVfjF0lLXlZTjfJf7OlknAqSisLS/jF0NHcagKzQVeVAEvDQ7NZMezDpamCN6amMSUkiavl0pXuixyIBTiqvKyU84wL6TplsVV5WUcCIUYjMWodLlo8noxpMXWkdFz51nHs87zg8Ms8+bTkO9BE4If9vazvrY665mbk3HYmU7IOFWV9bXV/LC3H00IGvI9LPPm89yh3tPi0QUBSxGC5waHALi2qhK7qnIgFCaYSLC2zJd1KArSE6r1njw+UF3J+ysrThC+2Yfg2jIfwUSCA6EwdlXl2qpKAJ491DPvNV45qcEPxeIERoP4y3y0FHjZNnmM5waH+VTDYt6amGQqMx0/VwaLGgYrCgtYUVgw8/eoYWSt24psNq6tquT7Pb0kTJOLiot4n6+EF44MMBiJnB8TFknL4peDw1y2aBH3rGim/ZUudkweo7uokDtblvOFbd045uCKqZTOra+/ifuEsZtEMp5IZhU+ScvizpbldB87xo7JYwgB96xoJqrrPN/TS9IwstJXC15WFsDWiUleCQYpcTrYsLIF3bJ4/GAPUgg2rVo5J9lbUnI0nuBwOEJP5tMbjhLOYs5Ptyw2rVqJFILHD/agWxYbVrZQ4nTw0uAwrw+PzBuonIF1HLBHDh5mMBbj6vIybqivRVUEd721A6cquK91BV6bbd4k++7Q9dps3Ne6AqeafpaqCG6or+Xq8jIGwmG+vaM7Z0uQcgaWIgTjiSRf3rmXqGFyy9JG1pb7UIRgY/dugokEX2xtZnVxEXHTzJqHTuWFcdNkdXERX2xtJphIsLF7N4oQrC33cUtTI1Fd5/7XtjAWiy8oWGd8Z7uisD8UYsP2ndgUwT0rmrmq3EfcMHnycC/P9A9y2/ImNra24NFsxE9zXagE4qaJR7OxsbWF25Y38Uz/IE8e7iVumFxV7uOeFc1oQnDXy13snZjErqrzDZhZwZqe1xBICHZNTbFhxy50y+K+1hXctHQJKcvijfEJbn5tK5MpnZ+tuZw7mpdT6nAgxOw9JEhPwpQ6HNzRvJyfrbmcyZTOza9t5Y3xCVKWxU1Ll3Bf6wp00+Lul1+le2w8F8vBp2f1In9n4H7SW0zmPT57n6+Ev29aSlWem60Tkzxy4BB9kShx06TE6eBv6uu4vLSEo/E4PeEIw/EE48nkTNXUrWmUOBxUupw05HuocLl4dWycH/f1M55I4lJV6j153NLUyCWLihmMRPjmth28NDA0X486bpu6Otrvnw2spUBOdrgnTJOmfA8fra3m6ppqIobBfw8OExgZpfvYNIa0KLDZWObNp97jodzlpMhuw6aomSxnciylMxJP0BeJ8HYozLSuowmFVUUF+MvL+EB1JR5N44X+I3x/z372T07i1LRcUXFTV0f7wdnA0khv9r4tF0+zpMSpCC50ubht1UoqPHlMJFMcCof5n+ERfjsaJGQYKJkamXbCpgDDsjCkREqJBXg1jfeW+fjzynIa8/NZ5LBzNBrl4W3dbB0dJaobudyJ8TBwR1dHuzErmfs7A9XAfwKX5OrJlmkiwxGua6jj5pUt5NvtM+l/73SI7mNT9IQjjCYSRDNhmKdplDnTIbiqqDBTPUg3OZxK8diuPWw+1Ispcz5g3wp8uKujfTCrzJfZ1PQEcBngmr8QE1ipFLHMhMA1dbW8v76OhkIvBXY7HpvtlMJRSklE15lOpeiZCvGrvn7+t/9Ipkqb0517ceB14Maujva+05YJ/s7AJ0lvcLo8J4DpOno4TErXMaSk1OVicYGXSk8eJU4nHrt9RhdZUhJJpRhPJBiOROmdDjEWi6MpykyZOIf2KvDdro72p7LSEbMAVgJcT/pIgML5AiYNAz3jYRKBRZqX5KzS4Z3LvnNoU6SPUHi2q6N9PGvRlQVoeRny/8y8K5qmmQbsHJafgUczJB49bYV6GqCtAr5FeiOU44xJ3zAwwuGzDVgS2AJ8rqujvfuM5fxpAqaQPgXkZs50m12Gw84iYF3AY8DTXR3tp/3AXOy+LwfWkT7womK+HMbC7Fg9CmwAftnV0T6Sk4HiPEFblAHsjPhMHl8rlXsPexTY0NXRPpGLMlROzd8ZuBj4d9L7f06Lz7Jd+pMlL3UDf9fV0f5WLmt2C2IZfXZLRtSeHoed4QLZjL0OPDKbXjrvwMoA5gPWkz4SwLfAHDYG3AP8V1dHe3Ah3mfBz8/KHObjzZR9bl8gDnsI2ASEujraF2wi/KweY+fvDKwGvpPhM+c8OSyR4aVbuzrat5+N9p+rM/9uzGTNS+cMSV0/2SL/LcCjXR3tT5zNdp/L0yRLgY+Q3oNcPieHpT1sBHgAeKaro33sbLf5nJ5TegKf3Q/8wxwh+a/RwcH7bR7PgvLSeQvWu4BbQvpgMD9wfP5+GvgN8E+5OCxsvvZ/E/RwCN5TuoAAAAAASUVORK5CYIIu003d";
        static final short KEY_PROTECTION = 0xA;
        static final short MATCHER_PROTECTION = 0x1;
        static final int ATTACHMENT_HINT = 0x0001;
        static final int[] ATTESTATION_TYPES = {0x3E07};
        /**
         * 0x0004 is 4, or bit 2, the same as index6. That makes it the one USER_VERIFICATION value
         * held by two classes, so this field cannot be used on its own to tell index1 from index6.
         */
        static final int USER_VERIFICATION = 0x0004;
        static final short TCDISPLAY = 0x3;
        static final int AUTHENTICATION_ALG = 0x0004;
        /**
         * This is 0x0103, or 259 in decimal, the same as every class.
         */
        static final int PUBLICKEY_ALG_AND_ENCODING = 0x0103;
        static final String ASSERTION_SCHEME = "UAFV1TLV";
        static final boolean IS_SECOND_FACTOR_ONLY = false;
        /**
         * This is a constant true, matching all other classes.
         */
        static final boolean IS_ROAMING_AUTHENTICATOR = true;
        static final boolean IS_HAS_SETTING = false;
        static final short MAX_KEY_HANDLES = 1;
        /**
         * 0x0040 is 64. It is stored as a short like the other short fields.
         */
        static final short AUTHENTICATOR_TYPE = 0x0040;
        static final int AUTHENTICATOR_VERSION = 1;
        /**
         * This is a constant true, fixed when the class is compiled.
         */
        static final boolean USER_ENROLLED = true;
    }

    // 핀 metadata
    static class index6 {
        /**
         * This class copies index1's TITLE, DESCRIPTION and USER_VERIFICATION values, but its AAID
         * suffix is 0090 instead of 0009. The AAID is what callers must use to tell the two apart.
         * Its TCDISPLAY_PNG_CHAR row again holds seven ints in an array object of its own.
         */
        final static int[][] TCDISPLAY_PNG_CHAR = {{16, 2, 0, 0, 0xf0, 0, 320, }};
        /**
         * This is the same text as index1's TITLE, so this text alone cannot pick between the two
         * classes.
         */
        final static String TITLE = "LG PIN TITLE";
        final static String DESCRIPTION = "LG PIN AUTHENTICATOR";
        final static String UPV = "[{\"major\":1,\"minor\":0}]";
        /**
         * The 0090 suffix is used by no other class, which keeps every AAID across the six classes
         * distinct. Changing it to 0009 would collide with index1.
         */
        final static String AAID = "003A#0090";
        /**
         * This is hex-digit text held as one literal, with the same even-length, no-separator rule
         * as the other classes' certificate strings.
         */
        final static String ATTESTATION_CERT = "308203563082023ea003020102020900eaab47f390129a8b300d06092a864886f70d01010b05003060310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e311330110603550403130a4c47204649444f204341301e170d3136303732333132303030385a170d3336303731383132303030385a305d310b3009060355040613024b52310e300c0603550408130553656f756c311330110603550407130a596f6e6773616e2d677531173015060355040a130e4c472055706c757320436f72702e3110300e0603550403140750494e5f414e4430820122300d06092a864886f70d01010105000382010f003082010a0282010100be9870a13419deb6d0942c34b247848fc02b7eba6b2522e2ee68538263a5a5554db4eed1ce4ab5f09bd1b7b9abd256d305c920d170223c65ce91dc422bc72a18f8ce023e0276b6162358fdb35933b4c932698ef24f74c919f73a81be712ad6c1018c9783672cf4e76b1e509c0e3a442462043221dd94b15380c0d528d184b625388be0080932f2f7783d460464a1411d13692d61ce3b938216c17cd864e0e5478d83b9c823fb5866a1eb760a98e23d10dbd0daa3790ae589b1332e5af47f38587d77902a1b6c964f78f513edc6deb7c4302fa554e1fc61785e2706706a3ea592bceaa5025f4b298168efd1aa762496ea6f8e80081903225d20cd8b5e01747f530203010001a316301430120603551d130101ff040830060101ff020101300d06092a864886f70d01010b050003820101007b2c4c08735380704c8a54133de5c186f5625f42d07153055464a42fd5c5749694b123ea7f4032f20f82b3951ca15b0b00826c21da232e82c96dac35c2734c4800491da15c3ae2c31145625e37575f58ac53d47f708266ad1c1a43bc6a830f60112bf2c19558b2765132579e452ca47e8ace910016e36fe054b8c71f6dfeae4961120445744a842071b67be0119e5db97c9cb0b1bce92a32b52d3292ad488c93ea81f32d99c4ec19a4667e2084ebb4773ec475d8ac3111a7f41967fcb795dce2ea80d4b58b61c362efff76349300eea636ba6416bdae8edc70055b9a53c37f2d9c3cdd3299b2cf4b3ac80bc3496e25d9fcf6ee1139e5de50cb4bb95b52490433";
        final static String DISPLAY_CONTENT_TYPE = "image/png";
        /**
         * This is a data URI with a base64 PNG payload after the first comma. It follows the same
         * header form as every other class's ICON.
         */
        final static String ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEsAAABLCAYAAAA4TnrqAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH3wQGBiUa7kuoaQAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAASjElEQVR42uWceXRc1X3HP/e9N6tGo8XSaF8sy7KRbBlDoBSSGg+g1CTBJY1o1ayHQANtQkoJlIMDxiT0pMlJaEjTQCAQQrYmnHJcaNKoZMISsdhgW97xosVaLI0WS7PPvOX2jxmrhtjS2BrZTvI7Z3SOpDfv3fe9v9/3972/uwjOA/N3BjSgCrgF+BDQkPlXD/Ac8AgwFGjzG+eyneI8AKoJ+ARwN6Ce4jIT+Arwg0Cb/8AfHVj+zoALuBP45AmeNJf1AE8BXwu0+eN/FGD5OwMfAb6eCT31NL9uAkPAHYE2/zN/kGD5OwMCWAp8F1iTo9u+BPwtcDDQ5pd/EGD5OwPLgI8DdwG2HN9eB74KPB1o87/9ewuWvzNQCHwe+GjGqxbSDgI/Ar4ZaPNP/V6BleGlB4FGQDlL0W4Bh4ANC8FnIscACaAW+B5w1TlWJb8GPg0cyRWfiRwCtQS4KaOXzif7CvB4oM1/+JyD5e8MeIHbgE8BSzg/7TDwfeDhQJs/dE7A8ncGPg5sBOrPQC+dbTOBPmBToM3/9FkBy98ZUIA64AngSn4/7UXgRqA/0Oa3FgQsf2egPkOaX+QPw74MfC/Q5u/LGVgZvXRrRi3XL0iMSIklJfIkDVSEQBULpnL6MqOK78ylz0QWQH0cuDdD3jnVS4Zlocs0PPV5edTkuSl02FEzzTKRTCVTDERj9EWjANiEQFNyLtusTBL40mx8JmYBqRR4FrhiIcSdQ1W5orSEqyvKWV1chE2Zvd90S7J98hgvHB2ha2ycpGmyQIPBLuD6QJt/LCuw/J2BygxQl+as66TErWnUe/L4YFUl66oqAIgZJpOpJGHd4GgszngqScwwAXBrKiV2BxVuF/k2G8V2O24tnXR/OXSU54eG6YtEiRkGSm7DdCvwF4E2//CsYGWqlg8Bn83FUyWQMk0uLSlhfU0la8p8AGyfPMa2yWPsmw7RG4kwHEugWydPTDZFodLtYrEnjwsKvFxUXMTq4qJ02WE0yOaBYbaMj2NX1VwOSf4NuP3E6uzJwGrMDEpzQtoA/9i8jKvLy3FrKl3BcX7S189gLM5kMkXKSodTY76Hpd58yp1OPFq6MBExdEYSCQ6GwhwKRxCAXVEpdtipdrvoqK/jCl8JMcPkhZERvrH37ZmEkCNbGmjzHzr+i3aSCz6Rq7ArdTr4ykWrWOLxMJXS+fL2PWwZn0BmPK7R6+H6mmrWlvkwkeyZnmY4Giek6wCUOBy0Fhdy+wXLUBH8ZjTIswOD9EWi7JvW2di9i0tLFnFXywVcV11FS2EBd2/rZjyRzBVgnwDumw2sNbkIvSX5+WxsbaEmz82bk8d4cOceRhMJiu12Ligo4PraKqrcLl44OsrNr2+lJxJBFQIFwfH3lBIsJKaUNHg8XF1RxsbWFoZicZ49MsS+6WleHA2ybzrEhtYW3lNcxDcuXs2mnbvpiURzEZJr5uKsHcCq+YReg8fDAxeupNrt4ke9/Tx+8DCGlKwqKqS9rhZNEfxq+Ci/Daazmk1R5tRRppToloVDVXmvr4T3V1ZgWJKf9x+h+9gUmhDctHQJH11cx2Asxn07ds90wDysO9Dmv3A2z5LzCb1Cm50HV7dS4XLy6IFD/PzIIKaUfKi6ivU1Vfy4t5+tExNEdRNVETjV7IaUqhCoqooEXhoZ482JSS5ZtIjPLW9i88AQzw8O8eThXiK6zmeaGnnwwlZueWMLId1EEfMKkhnLmbqTGWX31YtXUeFysnlwmJ/2HSFpmtxQX0tHfS2bunfzSnCMpGmhKeKMwkQAmiJImhavBMfY1L2bjvpabqivJWma/LTvCJsHh6lwO/nq6lWYZu6mGnMGlikln25soMmbz56pEA/t3Y8FdCyuY31NFbdueZOheDwrgOQJn7mAG4rHuXXLm6yvqaJjcR0W8NDe/eyZCrGssIAbF9eh68b5A5YlJcu8+XywupKIYfDAzt0YUrKuqoIry3x89o1thHUDbRb+kJBR5ZJiu50ypxO3qpK0rBkJcjLThCCsG3z2jW1cWeZjXVUFhpQ8sHM3EcPgurpaGu02TNOc93tquQDLoaqsq6qg2G7nS7v2cDQeZ2m+h2urKvn63v2E9NSsQJlSoikKH2uo509KFlFot6MJQcIy6YtE+Y/+AfZNTZ+S3zQhCOkpvr53P5+/YBlvT4c4HI7w0L63uXdlC+tqq/nOrj1Ijwehquk0e648q8huY311NbunpnljbAKXprK+ppqXR4P0RaKzah5TSury8vjJ+/6UW5oaWV1cRJnLiVNVWZqfzzUV5Tx22SXcuLSBuHnq0pMiBH2RKC+PBllfU41LU3ljbILdU9P85dIlFNo0UtPTyHl4mJaLEGyrrEARsHlgiJhpUu12s8ybz1OHe5GzjNZNKVle4OXbl14MwG+DY3zvUA9vh8JICXmayodrq/nr+jo+vaQBKeHpnr5TeqkEfn10lH9e3UqZ08VgLMbmgSFWFBawbnE9T+7eix4KYcvPT3vYufCs62uqGYjG2D8dImmafKyhjhdHgwQTiVMCJYFiu507W5ajCsFjhw5z97ad9ESiuFQVt6ZiAU/19LFhx05Cus4NdTW0FHixThFGAggmErw4GuRjDXUkTZP90yEGYjE+0tSYfq5pokciZ+Rhynwz4AUFBRTabewPpRtV6nByWckiNg8M4Zil9ywpucJXyhKPh18MHeVHPf3YVeUdXiMAj6ax69g0D+8/iNdm4wpf6axC06GqbB4Y4rKSRZQ6nAzE0p1Y5HDQvKgY05JIw0APh9OAnYZonRdYumXxZ2WlSGDP1DRx0+SayjK2jE8S0vVZZYJLVWku8ALwxOEebIpyyusdqsKrwTFipskFBV48Nm1WORHSdbaMT3JNZRlx02TP1DQAa2uqZyob0jRJhUKn5WHz9qzVxUXEDIOD4QiWlKwp9xEYGZk1+x0HwOdyMp3SiejGnPrLlJK+SJRFDjv2OSqlmhAERkZYU+7DkpKD4QhRw+Dich+GPCFJWBb6aZD+GYMlAU1RqMtzkzBNBqIxnKpKo8fD9smpOUu/UqZDUVMUZBap3Mp4o25JrDku1xSF7ZNTNHo8OFWVgWiMhGlSn5+PTVHeIXalZf1/SC4YWFJS6nCgCoFuSYKJBNVuF1Mpfc4QBEiYJiPxBHmaSonTMatat6TE53Sy2JNHXzRKbI4hzPFQnErpVLtdBBMJdEuiKgo+t/t3OkeaZlaAzcuz8mwaIlOk0y1JscPOeDKJyII0k5bFvuk0l9y8tJGYcWoAUpbk3pXNSODN8cmZsvOsgAnBeDJJscOObkkiRrpGlqdpJ+2YbDhsXpwlMj9TmbiwKQopy8pq/KcIwWtjE7wdCnNlWSl/tbjupONBh6rwLxe1srzAy1sTk/xmdDSrwp4AUpaFLUMHKUsiADFbCcKyZgUsJzorTeYS05JoWdZDBDCWTPLogcOMJ5PcvryJLzQvp8btminJXFnu49uXvof3+krZNTXN1/bsJ2FaWVcrNEVgWuku0IRId8Rc9Hicw07i6cp8vCqRGfh6NA1VCKZ0nWK7/ZSi8XcyoqKwdWKCjTt2s3VikmurKriuphpNCNyayr0rW6hwOflBTx8bd+xiJJGYM8ueyHPFdjtTuo4qBB4tLTcSxtyZd0a4vguwMwdLCIKJJAB2VaHY4WAoFsPndGLPFOmyMbuisC8U4lv7D8wAKITgeLXr1yNBftrXz5SuZw2UBOyqis/pZCgWo9jhwK6mX3U0FsuKU49zWO48yzAZSSRwKCo1bjehlMFwLM7KQu+sZZWT3St5imkw3bKw5OktyjClZGWhl+FYnFDKoMbtxqGoDEejxLPwrHfom1xxlqoIdkxO4dZUGr0eFCF4JTjG2rIyUpbFubKUZbG2rIxXgmMoQtDo9eDWNLaPjs1r6n9eYNmEwivBMVQhaC7w4lAVfjF0lLXlZTjfJf7OlknAqSisLS/jF0NHcagKzQVeVAEvDQ7NZMezDpamCN6amMSUkiavl0pXuixyIBTiqvKyU84wL6TplsVV5WUcCIUYjMWodLlo8noxpMXWkdFz51nHs87zg8Ms8+bTkO9BE4If9vazvrY665mbk3HYmU7IOFWV9bXV/LC3H00IGvI9LPPm89yh3tPi0QUBSxGC5waHALi2qhK7qnIgFCaYSLC2zJd1KArSE6r1njw+UF3J+ysrThC+2Yfg2jIfwUSCA6EwdlXl2qpKAJ491DPvNV45qcEPxeIERoP4y3y0FHjZNnmM5waH+VTDYt6amGQqMx0/VwaLGgYrCgtYUVgw8/eoYWSt24psNq6tquT7Pb0kTJOLiot4n6+EF44MMBiJnB8TFknL4peDw1y2aBH3rGim/ZUudkweo7uokDtblvOFbd045uCKqZTOra+/ifuEsZtEMp5IZhU+ScvizpbldB87xo7JYwgB96xoJqrrPN/TS9IwstJXC15WFsDWiUleCQYpcTrYsLIF3bJ4/GAPUgg2rVo5J9lbUnI0nuBwOEJP5tMbjhLOYs5Ptyw2rVqJFILHD/agWxYbVrZQ4nTw0uAwrw+PzBuonIF1HLBHDh5mMBbj6vIybqivRVUEd721A6cquK91BV6bbd4k++7Q9dps3Ne6AqeafpaqCG6or+Xq8jIGwmG+vaM7Z0uQcgaWIgTjiSRf3rmXqGFyy9JG1pb7UIRgY/dugokEX2xtZnVxEXHTzJqHTuWFcdNkdXERX2xtJphIsLF7N4oQrC33cUtTI1Fd5/7XtjAWiy8oWGd8Z7uisD8UYsP2ndgUwT0rmrmq3EfcMHnycC/P9A9y2/ImNra24NFsxE9zXagE4qaJR7OxsbWF25Y38Uz/IE8e7iVumFxV7uOeFc1oQnDXy13snZjErqrzDZhZwZqe1xBICHZNTbFhxy50y+K+1hXctHQJKcvijfEJbn5tK5MpnZ+tuZw7mpdT6nAgxOw9JEhPwpQ6HNzRvJyfrbmcyZTOza9t5Y3xCVKWxU1Ll3Bf6wp00+Lul1+le2w8F8vBp2f1In9n4H7SW0zmPT57n6+Ev29aSlWem60Tkzxy4BB9kShx06TE6eBv6uu4vLSEo/E4PeEIw/EE48nkTNXUrWmUOBxUupw05HuocLl4dWycH/f1M55I4lJV6j153NLUyCWLihmMRPjmth28NDA0X486bpu6Otrvnw2spUBOdrgnTJOmfA8fra3m6ppqIobBfw8OExgZpfvYNIa0KLDZWObNp97jodzlpMhuw6aomSxnciylMxJP0BeJ8HYozLSuowmFVUUF+MvL+EB1JR5N44X+I3x/z372T07i1LRcUXFTV0f7wdnA0khv9r4tF0+zpMSpCC50ubht1UoqPHlMJFMcCof5n+ERfjsaJGQYKJkamXbCpgDDsjCkREqJBXg1jfeW+fjzynIa8/NZ5LBzNBrl4W3dbB0dJaobudyJ8TBwR1dHuzErmfs7A9XAfwKX5OrJlmkiwxGua6jj5pUt5NvtM+l/73SI7mNT9IQjjCYSRDNhmKdplDnTIbiqqDBTPUg3OZxK8diuPWw+1Ispcz5g3wp8uKujfTCrzJfZ1PQEcBngmr8QE1ipFLHMhMA1dbW8v76OhkIvBXY7HpvtlMJRSklE15lOpeiZCvGrvn7+t/9Ipkqb0517ceB14Maujva+05YJ/s7AJ0lvcLo8J4DpOno4TErXMaSk1OVicYGXSk8eJU4nHrt9RhdZUhJJpRhPJBiOROmdDjEWi6MpykyZOIf2KvDdro72p7LSEbMAVgJcT/pIgML5AiYNAz3jYRKBRZqX5KzS4Z3LvnNoU6SPUHi2q6N9PGvRlQVoeRny/8y8K5qmmQbsHJafgUczJB49bYV6GqCtAr5FeiOU44xJ3zAwwuGzDVgS2AJ8rqujvfuM5fxpAqaQPgXkZs50m12Gw84iYF3AY8DTXR3tp/3AXOy+LwfWkT7womK+HMbC7Fg9CmwAftnV0T6Sk4HiPEFblAHsjPhMHl8rlXsPexTY0NXRPpGLMlROzd8ZuBj4d9L7f06Lz7Jd+pMlL3UDf9fV0f5WLmt2C2IZfXZLRtSeHoed4QLZjL0OPDKbXjrvwMoA5gPWkz4SwLfAHDYG3AP8V1dHe3Ah3mfBz8/KHObjzZR9bl8gDnsI2ASEujraF2wi/KweY+fvDKwGvpPhM+c8OSyR4aVbuzrat5+N9p+rM/9uzGTNS+cMSV0/2SL/LcCjXR3tT5zNdp/L0yRLgY+Q3oNcPieHpT1sBHgAeKaro33sbLf5nJ5TegKf3Q/8wxwh+a/RwcH7bR7PgvLSeQvWu4BbQvpgMD9wfP5+GvgN8E+5OCxsvvZ/E/RwCN5TuoAAAAAASUVORK5CYIIu003d";
        static final short KEY_PROTECTION = 0xA;
        static final short MATCHER_PROTECTION = 0x1;
        static final int ATTACHMENT_HINT = 0x0001;
        static final int[] ATTESTATION_TYPES = {0x3E07};
        /**
         * 0x0004 is 4, identical to index1's value. Any bitwise test on USER_VERIFICATION treats
         * these two classes the same.
         */
        static final int USER_VERIFICATION = 0x0004;
        static final short TCDISPLAY = 0x3;
        static final int AUTHENTICATION_ALG = 0x0004;
        /**
         * This is 0x0103 (259), unchanged from the other classes.
         */
        static final int PUBLICKEY_ALG_AND_ENCODING = 0x0103;
        static final String ASSERTION_SCHEME = "UAFV1TLV";
        static final boolean IS_SECOND_FACTOR_ONLY = false;
        /**
         * This is a constant true, the same as in the other five classes.
         */
        static final boolean IS_ROAMING_AUTHENTICATOR = true;
        static final boolean IS_HAS_SETTING = false;
        /**
         * This is a short holding 1, matching index1 and the rest.
         */
        static final short MAX_KEY_HANDLES = 1;
        /**
         * 0x0040 is 64, the same in all six classes.
         */
        static final short AUTHENTICATOR_TYPE = 0x0040;
        /**
         * This is an int holding 1, separate from UPV's major 1 and minor 0.
         */
        static final int AUTHENTICATOR_VERSION = 1;
        /**
         * This is a constant true. Like every primitive field here, it is inlined into readers, so
         * they need a recompile to see a change.
         */
        static final boolean USER_ENROLLED = true;
    }
}
