/*
 * Tests two input rules used by the profile editing screen. ChineseUtils.checkNameChinese must
 * accept names made only of Chinese characters and reject anything with Latin letters, digits,
 * spaces or punctuation. IdCheckUtils.IDCardValidate returns "" for a valid 18-character ID and
 * otherwise one message naming the first rule broken.
 */
package com.velvovia.yingzhi.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvovia.yingzhi.utils.ChineseUtils;
import com.velvovia.yingzhi.utils.IdCheckUtils;

import org.junit.Test;

/** 修改资料页用到的校验规则 */
public class CourseRulesTest {

	@Test
	public void chineseNames() {
		for (String good : new String[] {"李明", "欧阳明华", "东城职业技术学院"}) {
			// The rule has no short length limit: a two-character name and an eight-character
			// school name both pass.
			assertTrue(good, ChineseUtils.checkNameChinese(good));
		}
		// The middle dot and the full stop are rejected like spaces and digits.
		for (String bad : new String[] {"Li Ming", "李明1", "李 明", "李·明", "李明。"}) {
			assertFalse(bad, ChineseUtils.checkNameChinese(bad));
		}
	}

	@Test
	public void idNumbers() throws Exception {
		// 第 18 位为前 17 位按权 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2 求和模 11 对应的 1,0,X,9..2
		for (String good : new String[] {"110101200305120032", "11010519491231002X", "11010519491231002x"}) {
			// For 110101200305120032 the weighted sum of the first 17 digits is 109, and 109 mod
			// 11 is 10, which maps to 2, the final digit. A lowercase x passes the same as X.
			assertEquals(good, "", IdCheckUtils.IDCardValidate(good));
		}
		String[][] bad = {
				{"11010120030512003", "身份证号码长度应该为18位"},
				{"1101012003051200A2", "身份证号码前17位应都为数字"},
				{"110101200302300032", "身份证生日无效"},
				{"110101299901010032", "身份证生日不在有效范围"},
				{"110101200305120033", "身份证无效，不是合法的身份证号码"}};
		for (String[] c : bad) {
			assertEquals(c[0], c[1], IdCheckUtils.IDCardValidate(c[0]));
		}
	}
}
