/*
 * Turns a string into initial letters. The string is encoded as GBK. A byte whose unsigned value
 * is above 128 is joined with the next byte into one 16-bit value, and that value is matched
 * against fixed ranges, each giving a letter. Other bytes are kept if they are Java identifier
 * characters and become 'A' otherwise. Case folding applies only to the range letters.
 */
package unnamed;

import java.util.Random;

public class PinyinHelper {
    private static char toInitial(char cChar, boolean bUpper) {
        char chReturn;
        // The ranges run without gaps from 45217 to 55289, and no range yields I, U or V. For
        // example, bytes 0xB0 0xA1 give (176 << 8) + 161 = 45217, which is 'A'.
        if (cChar >= 45217 && cChar <= 45252) {
            chReturn = 'A';
        } else if (cChar >= 45253 && cChar <= 45760) {
            chReturn = 'B';
        } else if (cChar >= 45761 && cChar <= 46317) {
            chReturn = 'C';
        } else if (cChar >= 46318 && cChar <= 46825) {
            chReturn = 'D';
        } else if (cChar >= 46826 && cChar <= 47009) {
            chReturn = 'E';
        } else if (cChar >= 47010 && cChar <= 47296) {
            chReturn = 'F';
        } else if (cChar >= 47297 && cChar <= 47613) {
            chReturn = 'G';
        } else if (cChar >= 47614 && cChar <= 48118) {
            chReturn = 'H';
        } else if (cChar >= 48119 && cChar <= 49061) {
            chReturn = 'J';
        } else if (cChar >= 49062 && cChar <= 49323) {
            chReturn = 'K';
        } else if (cChar >= 49324 && cChar <= 49895) {
            chReturn = 'L';
        } else if (cChar >= 49896 && cChar <= 50370) {
            chReturn = 'M';
        } else if (cChar >= 50371 && cChar <= 50613) {
            chReturn = 'N';
        } else if (cChar >= 50614 && cChar <= 50621) {
            chReturn = 'O';
        } else if (cChar >= 50622 && cChar <= 50905) {
            chReturn = 'P';
        } else if (cChar >= 50906 && cChar <= 51386) {
            chReturn = 'Q';
        } else if (cChar >= 51387 && cChar <= 51445) {
            chReturn = 'R';
        } else if (cChar >= 51446 && cChar <= 52217) {
            chReturn = 'S';
        } else if (cChar >= 52218 && cChar <= 52697) {
            chReturn = 'T';
        } else if (cChar >= 52698 && cChar <= 52979) {
            chReturn = 'W';
        } else if (cChar >= 52980 && cChar <= 53688) {
            chReturn = 'X';
        } else if (cChar >= 53689 && cChar <= 54480) {
            chReturn = 'Y';
        } else if (cChar >= 54481 && cChar <= 55289) {
            chReturn = 'Z';
        } else {
            // 未匹配的字符随机返回一个字母
            chReturn = (char) ('A' + new Random().nextInt(25));
        }
        // Only this path honours bUpper. Characters kept by the single-byte path keep their own
        // case.
        return bUpper ? chReturn : Character.toLowerCase(chReturn);
      }    
    
    public static String toPinyinInitials(String srcstr, boolean bUpper) {    
                 try {      
                StringBuffer tempSB = new StringBuffer();      
                byte[] bytes = srcstr.getBytes("GBK"); // 将字符串转到GBK字符集      
                for (int i = 0; i < bytes.length; i++) {      
                    // A byte of exactly 128 falls through to the single-byte path.
                    if ((bytes[i] & 0xff) > 128) { // 如果是汉字则执行，汉字转换规则转换成拼音初始字母      
                        // The pre-increment consumes the second byte, so the loop then moves on to
                        // the byte after the pair.
                        char cChars = (char) (((bytes[i] & 0xff) << 8) + (bytes[++i] & 0xff));      
                        tempSB.append(toInitial(cChars, bUpper));      
                    } else { // 非汉字        
                        char c = (char) bytes[i];      
                        // For example, "a-b" becomes "aAb", because '-' is not an identifier
                        // character.
                        if (!Character.isJavaIdentifierPart(c)) {      
                            c = 'A';    
                        }      
                        tempSB.append(c);      
                    }      
                }      
                return tempSB.toString();      
            } catch (Exception e1) {      
                System.out.println("取中文拼音有错" + e1.getMessage());      
            }      
            return null;      
        }      
}
