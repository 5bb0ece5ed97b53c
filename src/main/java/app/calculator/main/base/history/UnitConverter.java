/*
 * Converts quantities between units with BigDecimal, using one static nested class for each of
 * mass, length, volume, area, data size, time, temperature and speed. In most classes a to method
 * scales a BigDecimal by one constant, and a parse method reads a decimal string and applies the
 * same constant the other way. A caller can therefore go from a source unit into the class's pivot
 * unit with one method and out to a target unit with another. Multiplications, additions and
 * subtractions are exact, while every division is taken to 24 decimal places with half-up
 * rounding, so quotients carry scale 24 and a round trip can differ in the last digits. No class
 * here has fields, so calls share no state and may be made in any order.
 */
package app.calculator.main.base.history;

import java.math.BigDecimal;

/**
 * UnitConverter - 物理量单位转换工具
 */
public class UnitConverter {

    // Mass
    // - 质量单位与千克之间的转换
    // =============================================================
    public static class Mass {

        /**
         * 将千克转换为克
         * @param kilograms 千克数
         * @return 克数
         */
        public BigDecimal toGrams(BigDecimal kilograms) {
            // These are instance methods on a fieldless class, so any instance, shared or new,
            // gives the same results. The multiplication is exact: the result's scale is the
            // input's scale plus zero, so 2.5 gives 2500.0 with nothing rounded, and parseGrams
            // divides by the same 1000 to go back.
            BigDecimal factor = new BigDecimal("1000");
            // A null argument throws NullPointerException here because multiply is called on it;
            // the same holds for every to method in this file.
            return kilograms.multiply(factor);
        }

        /**
         * 将千克转换为毫克
         * @param grams 千克数
         * @return 毫克数
         */
        public BigDecimal toMilligrams(BigDecimal grams) {
            // parseMilligrams divides by this same 1000000, so the two invert each other; 0.003
            // becomes 3000.000, keeping the input's three decimal places.
            BigDecimal factor = new BigDecimal("1000000");
            return grams.multiply(factor);
        }

        /**
         * 从千克到磅转换
         * @param kilograms 千克数
         * @return 磅数
         */
        public BigDecimal toPoundsFromKilograms(BigDecimal kilograms) {
            // Multiplying by a seven-decimal factor adds seven to the scale and nothing is
            // trimmed, so 1 gives 2.2046226; parsePounds divides by this factor to return.
            BigDecimal factor = new BigDecimal("2.2046226");
            return kilograms.multiply(factor);
        }

        /**
         * 从千克到克拉转换
         */
        public BigDecimal toShortTons(BigDecimal pounds) {
            // Scales up by 5000 exactly; parseShortTons divides by the same 5000, so 0.2 here
            // gives 1000.0 and "1000" there gives 0.2 padded to 24 places.
            BigDecimal factor = new BigDecimal("5000");
            return pounds.multiply(factor);
        }

        /**
         * 从千克到美担转换
         * @param kilograms 千克数
         * @return 美担数
         */
        public BigDecimal toHundredweight(BigDecimal kilograms) {
            BigDecimal factor = new BigDecimal("45.359237");
            // Unlike a multiplication, this division can produce a non-terminating decimal, so it
            // is cut to 24 places with half-up rounding; 90.718474 gives 2 followed by 24 zero
            // decimals, and parseHundredPounds multiplies back by the same factor.
            return kilograms.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从千克到盎司转换
         * @param kilograms 千克数
         * @return 盎司数
         */
        public BigDecimal toOunces(BigDecimal kilograms) {
            // parseOunces divides by this same factor, so a round trip through both returns the
            // input only to within the 24-place rounding of that division.
            BigDecimal factor = new BigDecimal("35.2739619");
            return kilograms.multiply(factor);
        }

        /**
         * 从千克到格令转换
         */
        public BigDecimal toGrains(BigDecimal ounces) {
            // Scales by 15432.3583529 without rounding; parseGrains divides by it to return, and
            // that direction is where the rounding of the pair happens.
            BigDecimal factor = new BigDecimal("15432.3583529");
            return ounces.multiply(factor);
        }

        /**
         * 从千克到长吨（英制）转换
         */
        public BigDecimal toLongTons(BigDecimal pounds) {
            BigDecimal factor = new BigDecimal("1016.0469088");
            // Paired with parseImperialTons, which multiplies by 1016.0469088; results here carry
            // 24 decimal places whatever the input's scale.
            return pounds.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从千克到短吨（美制）转换
         * @param kilograms 千克数
         * @return 短吨数
         */
        public BigDecimal toTons(BigDecimal kilograms) {
            // parseTons reverses this with a plain multiplication; 907.18474 here gives exactly 1
            // at scale 24.
            BigDecimal factor = new BigDecimal("907.18474");
            return kilograms.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从千克到斤（中国市制）转换
         * @param kilograms 千克数
         * @return 斤数
         */
        public BigDecimal toJins(BigDecimal kilograms) {
            // Doubles the argument exactly; parseCarats halves a string value back, so 1.5 becomes
            // 3.0 here and "3.0" becomes 1.5 padded to 24 places there.
            BigDecimal factor = new BigDecimal("2");
            return kilograms.multiply(factor);
        }

        /**
         * 从千克到两（中国市制）转换
         * @param kilograms 千克数
         * @return 两数
         */
        public BigDecimal toDans(BigDecimal kilograms) {
            // Multiplies by 20 exactly; the reverse for this factor is parseHundredweight, which
            // divides by 20.
            BigDecimal factor = new BigDecimal("20");
            return kilograms.multiply(factor);
        }

        /**
         * 从千克到吨转换
         * @param mass 千克数
         * @return 吨数
         */
        public BigDecimal toMegagrams(BigDecimal mass) {
            // Dividing by 1000 shifts the decimal point three places, so it is exact for inputs
            // with at most 21 decimal places and only finer inputs get rounded; 2500 gives 2.5
            // padded to 24 places, and parseMegagrams multiplies by 1000 to go back.
            return mass.divide(new BigDecimal("1000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从千克到公担转换（1公担 = 100千克）
         */
        public BigDecimal toCentners(BigDecimal kilograms) {
            BigDecimal factor = new BigDecimal("100");
            // A divide by 100 is exact unless the input has more than 22 decimal places;
            // parseCentners multiplies by 100 to reverse it.
            return kilograms.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从千克到打兰转换
         */
        public BigDecimal toDrams(BigDecimal kilograms) {
            // parseTroyOunces divides by this same 564.3833912, making the two an inverse pair up
            // to the 24-place rounding.
            BigDecimal factor = new BigDecimal("564.3833912");
            return kilograms.multiply(factor);
        }

        /**
         * 从千克到英担（英制）转换
         */
        public BigDecimal toLongHundredweight(BigDecimal kilograms) {
            BigDecimal factor = new BigDecimal("50.8023454");
            // Pairs with parseLongTons, which multiplies by 50.8023454; here the quotient is
            // rounded half up at the 24th place.
            return kilograms.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从千克到英石转换
         */
        public BigDecimal toStones(BigDecimal kilograms) {
            BigDecimal factor = new BigDecimal("6.3502932");
            // Pairs with parseStones, which multiplies by the same factor; 12.7005864 gives 2
            // followed by 24 zero decimals.
            return kilograms.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从千克到微克转换
         */
        public BigDecimal toMicrograms(BigDecimal kilograms) {
            BigDecimal factor = new BigDecimal("1000000000");
            // Multiplies by 10^9 exactly; the reverse division by the same power is in
            // parseNanograms.
            return kilograms.multiply(factor);
        }

        /**
         * 从千克到担（中国市制，1担 = 50千克）转换
         */
        public BigDecimal toShiDan(BigDecimal kilograms) {
            // Divides by 50 and rounds to 24 places; parseCentals multiplies by 50, so 100 here
            // gives 2 and "2" there gives 100.
            BigDecimal factor = new BigDecimal("50");
            return kilograms.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从千克到钱（中国市制）转换
         */
        public BigDecimal toQian(BigDecimal kilograms) {
            BigDecimal factor = new BigDecimal("200");
            // Multiplies by 200 exactly; parseQuintals divides by 200 to undo it.
            return kilograms.multiply(factor);
        }

        /**
         * 从克拉到千克转换
         * @param value 克拉数
         * @return 千克数
         */
        public BigDecimal parseShortTons(String value) {
            // new BigDecimal(String) accepts forms such as "12", "-0.5" or "1E3", throws
            // NumberFormatException for blank or non-numeric text and NullPointerException for
            // null; no parse method in this file catches either, so both reach the caller before
            // any arithmetic.
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("5000");
            // The quotient always has scale 24, so "1000" gives 0.2 followed by 23 zeros.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从两（中国市制）到千克转换
         * @param value 两数
         * @return 千克数
         */
        public BigDecimal parseHundredweight(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("20");
            // Divides by 20, the inverse of the multiplication in toDans; "10" gives 0.5 at scale
            // 24.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从美担到千克转换
         * @param value 美担数
         * @return 千克数
         */
        public BigDecimal parseHundredPounds(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("45.359237");
            // No rounding in this direction: the result's scale is the input's scale plus six, so
            // "2" gives 90.718474, and toHundredweight divides by the same factor.
            return decimal.multiply(factor);
        }

        /**
         * 从担（中国市制，1担 = 50千克）到千克转换
         * @param value 担数
         * @return 千克数
         */
        public BigDecimal parseCentals(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("50");
            // Reverse of toShiDan; multiplying by 50 keeps the input's own scale, so "2.5" gives
            // 125.0.
            return decimal.multiply(factor);
        }

        /**
         * 从英担（英制）到千克转换
         * @param value 英担数
         * @return 千克数
         */
        public BigDecimal parseLongTons(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("50.8023454");
            // Reverses toLongHundredweight's division with an exact multiplication by the same
            // factor.
            return decimal.multiply(factor);
        }

        /**
         * 从长吨（英制）到千克转换
         * @param value 长吨数
         * @return 千克数
         */
        public BigDecimal parseImperialTons(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1016.0469088");
            // Reverse of toLongTons: "1" gives 1016.0469088 with no rounding.
            return decimal.multiply(factor);
        }

        /**
         * 从短吨（美制）到千克转换
         * @param value 短吨数
         * @return 千克数
         */
        public BigDecimal parseTons(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("907.18474");
            // Reverse of toTons; the result keeps every digit the product produces.
            return decimal.multiply(factor);
        }

        /**
         * 从格令到千克转换
         * @param value 格令数
         * @return 千克数
         */
        public BigDecimal parseGrains(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("15432.3583529");
            // Reverse of toGrains; this is the rounded direction of that pair, so going parse then
            // to may differ from the input in the last places.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从磅到千克转换
         * @param value 磅数
         * @return 千克数
         */
        public BigDecimal parsePounds(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("2.2046226");
            // Reverse of toPoundsFromKilograms; "2.2046226" gives exactly 1 at scale 24.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从钱（中国市制）到千克转换
         * @param value 钱数
         * @return 千克数
         */
        public BigDecimal parseQuintals(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("200");
            // Reverse of toQian; "200" gives 1 at scale 24 and "1" gives 0.005 padded to 24
            // places.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从公担到千克转换（1公担 = 100千克）
         * @param value 公担数
         * @return 千克数
         */
        public BigDecimal parseCentners(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("100");
            // Reverse of toCentners; exact, so "1.5" gives 150.0.
            return decimal.multiply(factor);
        }

        /**
         * 从英石到千克转换
         * @param value 英石数
         * @return 千克数
         */
        public BigDecimal parseStones(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("6.3502932");
            // Reverse of toStones; the multiplication keeps the result exact.
            return decimal.multiply(factor);
        }

        /**
         * 从盎司到千克转换
         * @param value 盎司数
         * @return 千克数
         */
        public BigDecimal parseOunces(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("35.2739619");
            // Reverse of toOunces; the quotient is rounded half up at the 24th decimal place.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从斤（中国市制）到千克转换
         * @param value 斤数
         * @return 千克数
         */
        public BigDecimal parseCarats(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("2");
            // Halves the parsed value with 24-place rounding, reversing toJins; "3" gives 1.5
            // padded to 24 places.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从毫克到千克转换
         * @param value 毫克数
         * @return 千克数
         */
        public BigDecimal parseMilligrams(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000000");
            // Reverse of toMilligrams; an input with up to 18 decimal places divides exactly, and
            // finer ones are rounded.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从克到千克转换
         * @param value 克数
         * @return 千克数
         */
        public BigDecimal parseGrams(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000");
            // Reverse of toGrams; "2500" gives 2.5 padded to 24 decimal places.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从吨到千克转换
         * @param value 吨数
         * @return 千克数
         */
        public BigDecimal parseMegagrams(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000");
            // Reverse of toMegagrams; exact multiplication, so "0.004" gives 4.000.
            return decimal.multiply(factor);
        }

        /**
         * 从微克到千克转换
         * @param value 微克数
         * @return 千克数
         */
        public BigDecimal parseNanograms(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000000000");
            // Reverse of toMicrograms, dividing by the same 10^9; digits past the 24th place,
            // which arise only for inputs with more than 15 decimals, are rounded half up.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从打兰到千克转换
         * @param value 打兰数
         * @return 千克数
         */
        public BigDecimal parseTroyOunces(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("564.3833912");
            // Reverse of toDrams; non-numeric text fails in the constructor above before any
            // division is attempted.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
    }

    // ExpressVideoAdAdapter
    // - 长度单位与米之间的转换
    // =============================================================
    public static class ExpressVideoAdAdapter {

        /**
         * 从米到厘米转换
         * @param meters 米数
         * @return 厘米数
         */
        public BigDecimal toCentimeters(BigDecimal meters) {
            // In this class the to methods scale a metre value out to the target unit and the
            // parse methods turn a numeric string back into metres. Here 1.25 gives 125.00,
            // keeping the input's two decimals.
            BigDecimal factor = new BigDecimal("100");
            return meters.multiply(factor);
        }

        /**
         * 从米到毫米转换
         * @param meters 米数
         * @return 毫米数
         */
        public BigDecimal toMillimeters(BigDecimal meters) {
            // Exact; parseMillimeters divides by the same 1000 to return.
            BigDecimal factor = new BigDecimal("1000");
            return meters.multiply(factor);
        }

        /**
         * 从米到分米转换（0.1米）
         * @param meters 米数
         * @return 分米数
         */
        public BigDecimal toDecimeters(BigDecimal meters) {
            // Exact; parseDecimeters divides by 10 to reverse it.
            BigDecimal factor = new BigDecimal("10");
            return meters.multiply(factor);
        }

        /**
         * 从米到寸转换（1米 = 30寸）
         * @param meters 米数
         * @return 寸数
         */
        public BigDecimal toTenfold(BigDecimal meters) {
            // Multiplies by 30; the reverse is parseDecimeterThirds, which multiplies by 0.1 and
            // then divides by 3, the same as dividing by 30.
            BigDecimal factor = new BigDecimal("30");
            return meters.multiply(factor);
        }

        /**
         * 从米转换到英尺（1米 = 3.28084英尺）
         */
        public BigDecimal toFeetFromMeters(BigDecimal meters) {
            // parseFeet divides by this same 3.28084, so a value sent out here and back there
            // matches the input up to 24-place rounding.
            BigDecimal factor = new BigDecimal("3.28084");
            return meters.multiply(factor);
        }

        /**
         * 从米转换到码（1米 = 1.09361码）
         */
        public BigDecimal toYardsFromMeter(BigDecimal meters) {
            // The reverse is parseYardsFromMeters, which divides by 1.09361.
            BigDecimal factor = new BigDecimal("1.09361");
            return meters.multiply(factor);
        }

        /**
         * 从米转换为厘（1米 = 3000厘）
         */
        public BigDecimal toMillimeterThousands(BigDecimal meters) {
            // Multiplies by 3000; parseMillimeterThirds undoes it as a multiply by 0.001 followed
            // by a divide by 3.
            BigDecimal factor = new BigDecimal("3000");
            return meters.multiply(factor);
        }

        /**
         * 从米转换为英里
         */
        public BigDecimal toMiles(BigDecimal meters) {
            // Multiplying by a nine-decimal factor adds nine to the scale: 1609.344 gives
            // 0.999999690624 with scale 12, not exactly 1. parseMiles divides by the same factor.
            BigDecimal factor = new BigDecimal("0.000621371");
            return meters.multiply(factor);
        }

        /**
         * 从米转换为尺（1米 = 3尺）
         */
        public BigDecimal toYards(BigDecimal meters) {
            // Multiplies by 3 exactly; parseYardsUnit divides by 3 to return.
            BigDecimal factor = new BigDecimal("3");
            return meters.multiply(factor);
        }

        /**
         * 从米转换为英寸
         */
        public BigDecimal toInches(BigDecimal meters) {
            // parseInches divides by the same 39.3701 to reverse this.
            BigDecimal factor = new BigDecimal("39.3701");
            return meters.multiply(factor);
        }

        /**
         * 从米转换为千米
         */
        public BigDecimal toKilometers(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("1000");
            // Exact whenever the input has at most 21 decimal places; parseKilometers multiplies
            // by 1000 to reverse it.
            return meters.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从米转换为里（中国传统，1里 = 500米）
         */
        public BigDecimal toHalfKilometers(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("500");
            // Divides by 500 at scale 24; 1250 gives 2.5 padded with zeros, and
            // parseHalfKilometers multiplies by 500 to go back.
            return meters.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从米转换为纳米
         */
        public BigDecimal toNanometers(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("1000000000");
            // Multiplies by 10^9 exactly; parseNanometers divides by it.
            return meters.multiply(factor);
        }

        /**
         * 从米转换为丈（1米 = 0.3丈）
         */
        public BigDecimal toFeet(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("0.3");
            // Multiplying by 0.3 adds one decimal place, so 10 gives 3.0; parseDecameters reverses
            // it as a multiply by 10 and a divide by 3.
            return meters.multiply(factor);
        }

        /**
         * 从米转换为天文单位
         */
        public BigDecimal toAstronomicalUnits(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("149600000000");
            // An input under about 7.48×10^-14 yields zero at scale 24, because the quotient falls
            // below half of the 24th decimal place. parseAstronomicalUnits multiplies by the same
            // constant.
            return meters.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
        
        /**
         * 从米转换为光年
         */
        public BigDecimal toLightYears(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("9460730472580808");
            // Only 24 decimals are kept, so small inputs keep few significant digits: for 1 the
            // quotient starts at the 16th decimal place and only nine significant digits survive.
            // parseLightYears multiplies back.
            return meters.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Multiplies by 100000 exactly; parseHundredThousandths divides by the same factor to
         * return.
         */
        public BigDecimal toMicrometers(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("100000");
            return meters.multiply(factor);
        }

        /**
         * 从米转换为皮米
         */
        public BigDecimal toPicometers(BigDecimal meters) {
            // Multiplies by 10^12 exactly; parsePicometers divides by it.
            BigDecimal factor = new BigDecimal("1000000000000");
            return meters.multiply(factor);
        }

        /**
         * 从米转换为微米
         */
        public BigDecimal toMegameters(BigDecimal meters) {
            // Multiplies by 10^6 exactly; parseMegameters divides by it.
            BigDecimal factor = new BigDecimal("1000000");
            return meters.multiply(factor);
        }

        /**
         * 从米转换为分（1米 = 300分）
         */
        public BigDecimal toFen(BigDecimal meters) {
            // Multiplies by 300; parseCentimeterThirds divides by 300 as a multiply by 0.01 and
            // then a divide by 3.
            BigDecimal factor = new BigDecimal("300");
            return meters.multiply(factor);
        }
        /**
         * 从米转换为毫（1米 = 30000毫）
         */
        public BigDecimal toHao(BigDecimal meters) {
            // Multiplies by 30000; parseMicrons reverses it as a multiply by 0.0001 and then a
            // divide by 3.
            BigDecimal factor = new BigDecimal("30000");
            return meters.multiply(factor);
        }

        /**
         * Divides by 1.8288 with 24-place half-up rounding; 3.6576 gives 2 exactly, and
         * parseFathoms multiplies back.
         */
        public BigDecimal toFathoms(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("1.8288");
            return meters.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 201.168 and parseFurlongs multiplies by it; 402.336 gives 2 at scale 24.
         */
        public BigDecimal toFurlongs(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("201.168");
            return meters.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 384401010 at scale 24; parseLunarDistances multiplies by it to go back.
         */
        public BigDecimal toLunarDistances(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("384401010");
            return meters.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 1852, so 926 gives 0.5 padded to 24 places; parseNauticalMiles multiplies by
         * 1852.
         */
        public BigDecimal toNauticalMiles(BigDecimal meters) {
            BigDecimal factor = new BigDecimal("1852");
            return meters.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        // 反向转换接口（各单位转换为米）

        public BigDecimal parseYardsFromMeters(String centimeters) {
            // Reads the text as a number and divides it by 1.09361, reversing toYardsFromMeter;
            // "1.09361" gives 1 at scale 24.
            BigDecimal decimal = new BigDecimal(centimeters);
            BigDecimal factor = new BigDecimal("1.09361");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从厘米到米转换
         * @param centimeters 厘米数
         * @return 米数
         */
        public BigDecimal parseCentimeters(String centimeters) {
            BigDecimal decimal = new BigDecimal(centimeters);
            BigDecimal factor = new BigDecimal("100");
            // Reverse of toCentimeters; "125" gives 1.25 padded to 24 places.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从毫米到米转换
         * @param millimeters 毫米数
         * @return 米数
         */
        public BigDecimal parseMillimeters(String millimeters) {
            BigDecimal decimal = new BigDecimal(millimeters);
            BigDecimal factor = new BigDecimal("1000");
            // Reverse of toMillimeters; exact for inputs with up to 21 decimal places.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从分米到米转换
         * @param decimeters 分米数
         * @return 米数
         */
        public BigDecimal parseDecimeters(String decimeters) {
            BigDecimal decimal = new BigDecimal(decimeters);
            BigDecimal factor = new BigDecimal("10");
            // Reverse of toDecimeters; "5" gives 0.5 at scale 24.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从千米到米转换
         * @param kilometers 千米数
         * @return 米数
         */
        public BigDecimal parseKilometers(String kilometers) {
            BigDecimal decimal = new BigDecimal(kilometers);
            BigDecimal factor = new BigDecimal("1000");
            // Exact reverse of toKilometers; "1.5" gives 1500.0.
            return decimal.multiply(factor);
        }

        /**
         * 从里转换到米（1里 = 500米）
         */
        public BigDecimal parseHalfKilometers(String halfKilometers) {
            BigDecimal decimal = new BigDecimal(halfKilometers);
            BigDecimal factor = new BigDecimal("500");
            // Reverse of toHalfKilometers; "2.5" gives 1250.0.
            return decimal.multiply(factor);
        }

        /**
         * 从英里转换到米
         */
        public BigDecimal parseMiles(String miles) {
            BigDecimal decimal = new BigDecimal(miles);
            BigDecimal factor = new BigDecimal("0.000621371");
            // Reverse of toMiles: dividing by 0.000621371 means "1" gives about 1609.344 carried
            // to 24 decimals rather than a round figure.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从英寻转换到米
         */
        public BigDecimal parseFathoms(String fathoms) {
            BigDecimal decimal = new BigDecimal(fathoms);
            BigDecimal factor = new BigDecimal("1.8288");
            // Reverse of toFathoms; "2" gives 3.6576 with no rounding.
            return decimal.multiply(factor);
        }

        /**
         * 从弗隆转换到米
         */
        public BigDecimal parseFurlongs(String furlongs) {
            BigDecimal decimal = new BigDecimal(furlongs);
            BigDecimal factor = new BigDecimal("201.168");
            // Reverse of toFurlongs; exact multiplication by the same factor.
            return decimal.multiply(factor);
        }

        /**
         * 从海里转换到米
         */
        public BigDecimal parseNauticalMiles(String nauticalMiles) {
            BigDecimal decimal = new BigDecimal(nauticalMiles);
            BigDecimal factor = new BigDecimal("1852");
            // Reverse of toNauticalMiles; "0.5" gives 926.0.
            return decimal.multiply(factor);
        }

        /**
         * 从天文单位转换到米
         */
        public BigDecimal parseAstronomicalUnits(String astronomicalUnits) {
            BigDecimal decimal = new BigDecimal(astronomicalUnits);
            BigDecimal factor = new BigDecimal("149600000000");
            // Reverse of toAstronomicalUnits; exact, so large inputs give large but unrounded
            // results.
            return decimal.multiply(factor);
        }

        /**
         * 从地月距离转换到米
         */
        public BigDecimal parseLunarDistances(String lunarDistances) {
            BigDecimal decimal = new BigDecimal(lunarDistances);
            BigDecimal factor = new BigDecimal("384401010");
            // Reverse of toLunarDistances; exact multiplication.
            return decimal.multiply(factor);
        }

        /**
         * 从厘转换到米
         */
        public BigDecimal parseMillimeterThirds(String fathoms) {
            BigDecimal decimal = new BigDecimal(fathoms);
            // The power-of-ten step is exact and comes first, so the only rounding is the single
            // divide by 3; together they divide by 3000, reversing toMillimeterThousands.
            BigDecimal factor = new BigDecimal("0.001");
            BigDecimal divisor = new BigDecimal("3");
            // "3" gives 0.003 / 3 = 0.001 at scale 24, while "1" gives 0.000 followed by
            // twenty-one 3s after half-up rounding.
            return decimal.multiply(factor).divide(divisor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从分转换到米
         */
        public BigDecimal parseCentimeterThirds(String fathoms) {
            BigDecimal decimal = new BigDecimal(fathoms);
            // Together with the divide by 3 this divides by 300, reversing toFen; "1" gives 0.00
            // followed by twenty-two 3s.
            BigDecimal factor = new BigDecimal("0.01");
            BigDecimal divisor = new BigDecimal("3");
            return decimal.multiply(factor).divide(divisor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从寸转换到米
         */
        public BigDecimal parseDecimeterThirds(String fathoms) {
            BigDecimal decimal = new BigDecimal(fathoms);
            // Multiplying by 0.1 and then dividing by 3 is a net divide by 30 that reverses
            // toTenfold; "30" gives 3.0 and then 1 at scale 24.
            BigDecimal factor = new BigDecimal("0.1");
            BigDecimal divisor = new BigDecimal("3");
            return decimal.multiply(factor).divide(divisor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从丈转换到米
         */
        public BigDecimal parseDecameters(String fathoms) {
            BigDecimal decimal = new BigDecimal(fathoms);
            // Multiplying by 10 and then dividing by 3 is a net divide by 0.3 that reverses
            // toFeet; "3" gives 30 and then 10 at scale 24.
            BigDecimal factor = new BigDecimal("10");
            BigDecimal divisor = new BigDecimal("3");
            return decimal.multiply(factor).divide(divisor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从光年转换到米
         */
        public BigDecimal parseLightYears(String lightYears) {
            BigDecimal decimal = new BigDecimal(lightYears);
            // Reverse of toLightYears; exact multiplication by the same constant.
            BigDecimal factor = new BigDecimal("9460730472580808");
            return decimal.multiply(factor);
        }

        /**
         * 从英寸转换到米
         */
        public BigDecimal parseInches(String astronomicalUnits) {
            BigDecimal decimal = new BigDecimal(astronomicalUnits);
            BigDecimal factor = new BigDecimal("39.3701");
            // Reverse of toInches; "39.3701" gives 1 at scale 24.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从毫转换到米
         */
        public BigDecimal parseMicrons(String micrometers) {
            BigDecimal decimal = new BigDecimal(micrometers);
            // Multiplying by 0.0001 and then dividing by 3 is a net divide by 30000 that reverses
            // toHao; "3" gives 0.0003 and then 0.0001 at scale 24.
            BigDecimal factor = new BigDecimal("0.0001");
            BigDecimal divisor = new BigDecimal("3");
            return decimal.multiply(factor).divide(divisor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从皮米转换到米
         */
        public BigDecimal parsePicometers(String picometers) {
            BigDecimal decimal = new BigDecimal(picometers);
            BigDecimal factor = new BigDecimal("1000000000000");
            // Reverse of toPicometers; inputs with more than 12 decimal places lose digits to the
            // 24-place rounding.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从微米转换到米
         */
        public BigDecimal parseMegameters(String terameters) {
            BigDecimal decimal = new BigDecimal(terameters);
            BigDecimal factor = new BigDecimal("1000000");
            // Reverse of toMegameters; "5000000" gives 5 at scale 24.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从纳米转换到米（1纳米 = 1/1000000000米）
         */
        public BigDecimal parseNanometers(String nanometers) {
            BigDecimal decimal = new BigDecimal(nanometers);
            BigDecimal factor = new BigDecimal("1000000000");
            // Reverse of toNanometers; exact for inputs with up to 15 decimal places.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 100000, reversing toMicrometers; "100000" gives 1 at scale 24.
         */
        public BigDecimal parseHundredThousandths(String hundredThousandths) {
            BigDecimal decimal = new BigDecimal(hundredThousandths);
            BigDecimal factor = new BigDecimal("100000");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从尺转换到米（1尺 = 1/3米）
         */
        public BigDecimal parseYardsUnit(String value) {
            BigDecimal decimal = new BigDecimal(value);
            // Multiplying by 1 keeps both value and scale, so the result is just the parsed value
            // over 3, reversing toYards; "3" gives 1 and "1" gives 0. followed by twenty-four 3s.
            BigDecimal factor = new BigDecimal("1");
            BigDecimal divisor = new BigDecimal("3");
            return decimal.multiply(factor).divide(divisor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从英尺转换到米
         */
        public BigDecimal parseFeet(String feet) {
            BigDecimal decimal = new BigDecimal(feet);
            // Reverse of toFeetFromMeters; "3.28084" gives 1 at scale 24.
            BigDecimal factor = new BigDecimal("3.28084");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
    }

    // ParseResult
    // - 体积单位与立方米之间的转换
    public static class ParseResult {

        /**
         * 从立方米到百升转换
         * @param meters 立方米数
         * @return 百升数
         */
        public BigDecimal toTenfold(BigDecimal meters) {
            // Multiplies by 10 exactly, so 0.25 gives 2.50; parseTenths divides by 10 to reverse
            // it.
            BigDecimal factor = new BigDecimal("10");
            return meters.multiply(factor);
        }

        /**
         * 从立方米到升转换（1：1000）
         * @param cubicMeters 立方米数
         * @return 升数
         */
        public BigDecimal toScale1000(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("1000");
            // Multiplies by 1000 exactly; parseLiters divides by 1000 to reverse it.
            return cubicMeters.multiply(factor);
        }

        /**
         * 从立方米按 1：1234 转换
         * @param cubicMeters 立方米数
         */
        public BigDecimal toScale1234(BigDecimal cubicMeters) {
            // Unlike its neighbours this divides, by 1234 at scale 24; parseScale1234 multiplies
            // by 1234, so 2468 here gives 2 and "2" there gives 2468.
            BigDecimal factor = new BigDecimal("1234");
            return cubicMeters.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * parseGallons divides by this same factor to reverse it.
         */
        public BigDecimal toGallons(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("264.1720524");
            return cubicMeters.multiply(factor);
        }

        /**
         * parseQuarts divides by 35198.873636 to reverse this.
         */
        public BigDecimal toImperialFluidOunces(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("35198.873636");
            return cubicMeters.multiply(factor);
        }

        /**
         * Multiplies by 10^12 exactly; 0.000001 gives 1000000.000000, keeping the input's six
         * decimals.
         */
        public BigDecimal toTrillionths(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("1000000000000");
            return cubicMeters.multiply(factor);
        }

        /**
         * parseFluidOunces divides by 33818.0588434 to reverse this.
         */
        public BigDecimal toFluidOunces(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("33818.0588434");
            return cubicMeters.multiply(factor);
        }

        /**
         * parseCubicYards divides by 1.3079528 to reverse this.
         */
        public BigDecimal toCubicYards(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("1.3079528");
            return cubicMeters.multiply(factor);
        }

        /**
         * parseHundredThousand divides by 100000 to reverse this.
         */
        public BigDecimal toHundredThousand(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("100000");
            return cubicMeters.multiply(factor);
        }

        /**
         * parseTenThousands divides by 10000 to reverse this.
         */
        public BigDecimal toTenThousands(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("10000");
            return cubicMeters.multiply(factor);
        }

        /**
         * parseCubicInches divides by 61023.8445022 to reverse this.
         */
        public BigDecimal toCubicInches(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("61023.8445022");
            return cubicMeters.multiply(factor);
        }

        /**
         * parseBillions divides by 10^9 to reverse this.
         */
        public BigDecimal toBillions(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("1000000000");
            return cubicMeters.multiply(factor);
        }

        /**
         * parseCubicFeet divides by 35.3147248 to reverse this.
         */
        public BigDecimal toCubicFeet(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("35.3147248");
            return cubicMeters.multiply(factor);
        }

        /**
         * parseCubicCentimeters divides by 10^6 to reverse this; 0.5 gives 500000.0 here.
         */
        public BigDecimal toCubicCentimeters(BigDecimal cubicMeters) {
            BigDecimal factor = new BigDecimal("1000000");
            return cubicMeters.multiply(factor);
        }

        /**
         * 从百升到立方米转换
         * @param tenfold 百升数
         * @return 立方米数
         */
        public BigDecimal parseTenths(String tenfold) {
            BigDecimal decimal = new BigDecimal(tenfold);
            BigDecimal factor = new BigDecimal("10");
            // Reverse of toTenfold; "25" gives 2.5 at scale 24.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
        
        /**
         * Exact multiply by 1234 reversing toScale1234; "0.5" gives 617.0.
         */
        public BigDecimal parseScale1234(String gallons) {
            BigDecimal decimal = new BigDecimal(gallons);
            BigDecimal factor = new BigDecimal("1234");
            return decimal.multiply(factor);
        }

        /**
         * 从美制加仑到立方米转换
         * @param gallons 加仑数
         * @return 立方米数
         */
        public BigDecimal parseGallons(String gallons) {
            BigDecimal decimal = new BigDecimal(gallons);
            BigDecimal factor = new BigDecimal("264.1720524");
            // Reverse of toGallons; the quotient is rounded half up at the 24th place.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
        
        /**
         * 从英制液量盎司到立方米转换
         * @param quarts 英制液量盎司数
         * @return 立方米数
         */
        public BigDecimal parseQuarts(String quarts) {
            BigDecimal decimal = new BigDecimal(quarts);
            BigDecimal factor = new BigDecimal("35198.873636");
            // Reverse of toImperialFluidOunces, dividing by the same 35198.873636.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
        
        /**
         * 从立方英尺到立方米转换
         * @param cubicFeet 立方英尺数
         * @return 立方米数
         */
        public BigDecimal parseCubicFeet(String cubicFeet) {
            BigDecimal decimal = new BigDecimal(cubicFeet);
            BigDecimal factor = new BigDecimal("35.3147248");
            // Reverse of toCubicFeet, dividing by the same factor.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
        
        /**
         * 从立方码到立方米转换
         * @param cubicYards 立方码数
         * @return 立方米数
         */
        public BigDecimal parseCubicYards(String cubicYards) {
            BigDecimal decimal = new BigDecimal(cubicYards);
            BigDecimal factor = new BigDecimal("1.3079528");
            // Reverse of toCubicYards, dividing by the same factor.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
        
        /**
         * 从立方英寸到立方米转换
         * @param cubicInches 立方英寸数
         * @return 立方米数
         */
        public BigDecimal parseCubicInches(String cubicInches) {
            BigDecimal decimal = new BigDecimal(cubicInches);
            BigDecimal factor = new BigDecimal("61023.8445022");
            // Reverse of toCubicInches, dividing by the same factor.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
        
        /**
         * 从美制液量盎司到立方米转换
         * @param thousandth 美制液量盎司数
         * @return 立方米数
         */
        public BigDecimal parseFluidOunces(String thousandth) {
            BigDecimal decimal = new BigDecimal(thousandth);
            BigDecimal factor = new BigDecimal("33818.0588434");
            // Reverse of toFluidOunces, dividing by the same factor.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 10000, reversing toTenThousands; "15000" gives 1.5 at scale 24.
         */
        public BigDecimal parseTenThousands(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("10000");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 100000, reversing toHundredThousand.
         */
        public BigDecimal parseHundredThousand(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("100000");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 10^9, reversing toBillions.
         */
        public BigDecimal parseBillions(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000000000");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从升到立方米转换
         * @param liters 升数
         * @return 立方米数
         */
        public BigDecimal parseLiters(String liters) {
            BigDecimal decimal = new BigDecimal(liters);
            BigDecimal factor = new BigDecimal("1000");
            // Reverse of toScale1000; "2500" gives 2.5 at scale 24.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
        
        /**
         * 从立方厘米到立方米转换
         * @param liters 立方厘米数
         * @return 立方米数
         */
        public BigDecimal parseCubicCentimeters(String liters) {
            BigDecimal decimal = new BigDecimal(liters);
            BigDecimal factor = new BigDecimal("1000000");
            // Reverse of toCubicCentimeters; exact for inputs with up to 18 decimal places.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从英制加仑到立方米转换
         * @param bushel 英制加仑数
         * @return 立方米数
         */
        public BigDecimal parseBarrels(String bushel) {
            BigDecimal decimal = new BigDecimal(bushel);
            BigDecimal factor = new BigDecimal("219.9691573");
            // Reverse of toBarrels, dividing by the same 219.9691573.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
        
        /**
         * 从立方米到英制加仑转换
         * @param bushel 立方米数
         * @return 英制加仑数
         */
        public BigDecimal toBarrels(BigDecimal bushel) {
            // The argument is used as is; BigDecimal is immutable, so the multiply leaves the
            // caller's value unchanged, and parseBarrels divides by this factor to reverse it.
            BigDecimal decimal = bushel;
            BigDecimal factor = new BigDecimal("219.9691573");
            return decimal.multiply(factor);
        }
    }

    // ActionCallback
    // - 面积单位与平方米之间的转换
    public static class ActionCallback {

        /**
         * 从平方米转换到平方分米
         * @param value 平方米数
         * @return 平方分米数
         */
        public BigDecimal toAres(BigDecimal value) {
            // Multiplies by 100 exactly, so 1.5 gives 150.0; parseCentiares divides a string value
            // by the same 100.
            BigDecimal factor = new BigDecimal("100");
            return value.multiply(factor);
        }

        /**
         * Multiplies by 10000 exactly; parseHectares divides by 10000 to reverse it.
         */
        public BigDecimal toHectares(BigDecimal value) {
            BigDecimal factor = new BigDecimal("10000");
            return value.multiply(factor);
        }

        /**
         * Divides by 66666.6666667 at scale 24; parseSquareChains multiplies by the same constant,
         * so a round trip matches only up to rounding.
         */
        public BigDecimal toAcreUnit(BigDecimal value) {
            BigDecimal factor = new BigDecimal("66666.6666667");
            return value.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 10000 at scale 24; parseHectaresToSquareMeters multiplies a string value by
         * 10000 to reverse it.
         */
        public BigDecimal toSquareKilometers(BigDecimal value) {
            BigDecimal factor = new BigDecimal("10000");
            return value.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 10^6; parseSquareKilometers multiplies by 10^6 to reverse it.
         */
        public BigDecimal toSquareMillimeters(BigDecimal value) {
            BigDecimal factor = new BigDecimal("1000000");
            return value.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal toSquareYards(BigDecimal perches) {
            // Divides by 666.6666667 at scale 24; parseSquareYards multiplies by the same
            // constant.
            BigDecimal factor = new BigDecimal("666.6666667");
            return perches.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 将平方米转换为英亩
         */
        public BigDecimal toAcres(BigDecimal ares) {
            // parseAcres multiplies by 4046.8564224; 8093.7128448 here gives 2 at scale 24.
            return ares.divide(new BigDecimal("4046.8564224"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 将平方米转换为平方英里
         */
        public BigDecimal toSquareMiles(BigDecimal ares) {
            // parseSquareMiles multiplies by 2589988.110336 to reverse this.
            return ares.divide(new BigDecimal("2589988.110336"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 将平方米转换为平方码
         */
        public BigDecimal toSquareYardsUnit(BigDecimal ares) {
            // Multiplies by 1.19599 exactly; parseSquareYardsFromMeters divides by it.
            return ares.multiply(new BigDecimal("1.19599"));
        }

        public BigDecimal toPerches(BigDecimal ares) {
            // Divides by 25.2928526 at scale 24; parsePerches multiplies by it.
            return ares.divide(new BigDecimal("25.2928526"), 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 将平方米转换为平方英寸
         */
        public BigDecimal toSquareInches(BigDecimal ares) {
            // Multiplies by 1550.0031 exactly; parseSquareInches divides by it.
            return ares.multiply(new BigDecimal("1550.0031"));
        }

        public BigDecimal toSquareFeetUnit(BigDecimal ares) {
            // Multiplies by 900 exactly; parseSquareFeetUnits divides by 900.
            return ares.multiply(new BigDecimal("900"));
        }

        public BigDecimal toSquareFeet(BigDecimal ares) {
            // Multiplies by 9 exactly; parseSquareYardsUnit divides by 9.
            return ares.multiply(new BigDecimal("9"));
        }

        /**
         * 将平方米转换为公亩
         */
        public BigDecimal toHectaresUnit(BigDecimal ares) {
            // Divides by 100 at scale 24; 250 gives 2.5 padded with zeros.
            return ares.divide(new BigDecimal("100"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal toSquareMicrometers(BigDecimal squareNanometers) {
            // Multiplies by 10^6 exactly; parseSquareMillimeters divides a string value by 10^6.
            return squareNanometers.multiply(new BigDecimal("1000000"));
        }

        public BigDecimal toSquareGigameters(BigDecimal gigaSquareMeters) {
            // Multiplies by 10^12 exactly; parseSquarePicometers divides by 10^12.
            return gigaSquareMeters.multiply(new BigDecimal("1000000000000"));
        }

        /**
         * Scales the parsed text up by 100 with no rounding; "2.5" gives 250.0.
         */
        public BigDecimal parseAres(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("100");
            return decimal.multiply(factor);
        }

        /**
         * Reverse of toHectares; "30000" gives 3 at scale 24.
         */
        public BigDecimal parseHectares(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("10000");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Reverse of toSquareKilometers; "0.5" gives 5000.0.
         */
        public BigDecimal parseHectaresToSquareMeters(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("10000");
            return decimal.multiply(factor);
        }

        /**
         * Reverse of toAres; "150" gives 1.5 at scale 24.
         */
        public BigDecimal parseCentiares(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("100");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Reverse of toSquareMillimeters; exact multiplication.
         */
        public BigDecimal parseSquareKilometers(String squareKilometers) {
            BigDecimal decimal = new BigDecimal(squareKilometers);
            BigDecimal factor = new BigDecimal("1000000");
            return decimal.multiply(factor);
        }

        /**
         * Reverse of toAcres; exact multiplication by the same factor.
         */
        public BigDecimal parseAcres(String acres) {
            BigDecimal decimal = new BigDecimal(acres);
            BigDecimal factor = new BigDecimal("4046.8564224");
            return decimal.multiply(factor);
        }

        /**
         * Reverse of toSquareMiles; "1" gives 2589988.110336 unchanged.
         */
        public BigDecimal parseSquareMiles(String squareMiles) {
            BigDecimal decimal = new BigDecimal(squareMiles);
            BigDecimal factor = new BigDecimal("2589988.110336");
            return decimal.multiply(factor);
        }

        /**
         * Reverse of toSquareFeet; "18" gives 2 at scale 24.
         */
        public BigDecimal parseSquareYardsUnit(String squareYards) {
            BigDecimal decimal = new BigDecimal(squareYards);
            BigDecimal factor = new BigDecimal("9");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Reverse of toSquareInches, dividing by the same factor.
         */
        public BigDecimal parseSquareInches(String centiares) {
            BigDecimal decimal = new BigDecimal(centiares);
            BigDecimal factor = new BigDecimal("1550.0031");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Reverse of toSquareFeetUnit; "1800" gives 2 at scale 24.
         */
        public BigDecimal parseSquareFeetUnits(String centiares) {
            BigDecimal decimal = new BigDecimal(centiares);
            BigDecimal factor = new BigDecimal("900");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Reverse of toAcreUnit; exact multiplication by the same constant.
         */
        public BigDecimal parseSquareChains(String centiares) {
            BigDecimal decimal = new BigDecimal(centiares);
            BigDecimal factor = new BigDecimal("66666.6666667");
            return decimal.multiply(factor);
        }

        /**
         * Reverse of toPerches; exact multiplication.
         */
        public BigDecimal parsePerches(String centiares) {
            BigDecimal decimal = new BigDecimal(centiares);
            BigDecimal factor = new BigDecimal("25.2928526");
            return decimal.multiply(factor);
        }

        /**
         * Reverse of toSquareYards; exact multiplication.
         */
        public BigDecimal parseSquareYards(String centiares) {
            BigDecimal decimal = new BigDecimal(centiares);
            BigDecimal factor = new BigDecimal("666.6666667");
            return decimal.multiply(factor);
        }

        /**
         * Reverse of toSquareMicrometers, dividing by the same 10^6.
         */
        public BigDecimal parseSquareMillimeters(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000000");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
        
        /**
         * Reverse of toSquareGigameters, dividing by 10^12.
         */
        public BigDecimal parseSquarePicometers(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000000000000");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Multiplies by 10.7639104 exactly; parseSquareFeet divides by it.
         */
        public BigDecimal toSquareFeetFromMeters(BigDecimal squareMeters) {
            BigDecimal factor = new BigDecimal("10.7639104");
            return squareMeters.multiply(factor);
        }

        /**
         * Reverse of toSquareFeetFromMeters; "10.7639104" gives 1 at scale 24.
         */
        public BigDecimal parseSquareFeet(String squareFeet) {
            BigDecimal decimal = new BigDecimal(squareFeet);
            BigDecimal factor = new BigDecimal("10.7639104");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Reverse of toSquareYardsUnit, dividing by 1.19599.
         */
        public BigDecimal parseSquareYardsFromMeters(String squareYards) {
            BigDecimal decimal = new BigDecimal(squareYards);
            BigDecimal factor = new BigDecimal("1.19599");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
    }

    // DataSize
    // - 数据大小单位与字节之间的转换
    public static class DataSize {
        /**
         * 从字节转换为比特（1字节 = 8比特）
         * @param bits 字节数
         * @return 比特数
         */
        public BigDecimal toBits(BigDecimal bits) {
            // Exact multiply by 8; parseBits multiplies by 0.125 to reverse it, so neither
            // direction rounds; 1.5 gives 12.0.
            BigDecimal factor = new BigDecimal("8");
            return bits.multiply(factor);
        }

        /**
         * 从字节转换为 KiB
         * @param bytes 字节数
         * @return KiB 数
         */
        public BigDecimal toKibibytes(BigDecimal bytes) {
            // Division by a power of two always terminates, and 1/1024 needs only 10 decimals, so
            // inputs with up to 14 decimal places divide exactly; 1 gives 0.0009765625 padded to
            // 24 places. parseKibibytes multiplies back.
            BigDecimal factor = new BigDecimal("1024");
            return bytes.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从字节转换为 GiB
         * @param kibibytes 字节数
         * @return GiB 数
         */
        public BigDecimal toGibibytes(BigDecimal kibibytes) {
            // 1073741824 is 1024 cubed; a quotient by it can need up to 30 decimals even for an
            // integer input, so results such as 1/1073741824 are rounded at the 24th place.
            BigDecimal factor = new BigDecimal("1073741824");
            return kibibytes.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从字节转换为 MiB
         * @param kibibytes 字节数
         * @return MiB 数
         */
        public BigDecimal toMebibytes(BigDecimal kibibytes) {
            // 1048576 is 1024 squared; integer inputs need at most 20 decimals, so they stay exact
            // at scale 24, and parseMebibytes multiplies back.
            BigDecimal factor = new BigDecimal("1048576");
            return kibibytes.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从字节转换为 TiB
         * @param mebibytes 字节数
         * @return TiB 数
         */
        public BigDecimal toTebibytes(BigDecimal mebibytes) {
            // 1099511627776 is 1024 to the fourth; 1 gives 0.000000000000909494701773 after
            // half-up rounding, so a round trip through parseTebibytes comes back close to 1 but
            // not exactly 1.
            BigDecimal factor = new BigDecimal("1099511627776");
            return mebibytes.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从字节转换为 PiB
         * @param mebibytes 字节数
         * @return PiB 数
         */
        public BigDecimal toPebibytes(BigDecimal mebibytes) {
            // 1125899906842624 is 1024 to the fifth; with only 24 decimals kept, 1 keeps about
            // nine significant digits, and smaller counts keep fewer.
            BigDecimal factor = new BigDecimal("1125899906842624");
            return mebibytes.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从比特转换为字节
         * @param bits 比特数
         * @return 字节数
         */
        public BigDecimal parseBits(String bits) {
            BigDecimal decimal = new BigDecimal(bits);
            BigDecimal factor = new BigDecimal("0.125");
            // Multiplying by 0.125 equals dividing by 8 but needs no rounding mode; "12" gives
            // 1.500.
            return decimal.multiply(factor);
        }

        /**
         * 从 KiB 转换为字节
         * @param value KiB 数
         * @return 字节数
         */
        public BigDecimal parseKibibytes(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1024");
            // Exact reverse of toKibibytes; "1.5" gives 1536.0.
            return decimal.multiply(factor);
        }

        /**
         * 从 MiB 转换为字节
         * @param value MiB 数
         * @return 字节数
         */
        public BigDecimal parseMebibytes(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1048576");
            // Reverse of toMebibytes; exact multiplication.
            return decimal.multiply(factor);
        }

        /**
         * 从 GiB 转换为字节
         * @param value GiB 数
         * @return 字节数
         */
        public BigDecimal parseGibibytes(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1073741824");
            // Reverse of toGibibytes; "2" gives 2147483648.
            return decimal.multiply(factor);
        }

        /**
         * 从 TiB 转换为字节
         * @param value TiB 数
         * @return 字节数
         */
        public BigDecimal parseTebibytes(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1099511627776");
            // Reverse of toTebibytes; exact multiplication.
            return decimal.multiply(factor);
        }

        /**
         * 从 PiB 转换为字节
         * @param value PiB 数
         * @return 字节数
         */
        public BigDecimal parsePebibytes(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1125899906842624");
            // Reverse of toPebibytes; exact, since multiplication never rounds.
            return decimal.multiply(factor);
        }
    }

    // Time
    // - 时间单位与秒之间的转换
    // =============================================================
    public static class Time {

        /**
         * 从秒转换到分钟
         * @param value 秒数
         * @return 分钟数
         */
        public BigDecimal toMinutes(BigDecimal value) {
            BigDecimal factor = new BigDecimal("60");
            // Divides by 60 at scale 24: 90 gives 1.5 padded with zeros, while 100 gives 1.666…
            // ending in 7 after half-up rounding. parseMinutes multiplies back.
            return value.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从微秒转换到秒
         * @param value 微秒数
         * @return 秒数
         */
        public BigDecimal parseMicroseconds(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000000");
            // Reverse of toMicroseconds; "2500000" gives 2.5 at scale 24.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从秒转换到天
         * @param days 秒数
         * @return 天数
         */
        public BigDecimal toDays(BigDecimal days) {
            BigDecimal factor = new BigDecimal("86400");
            // 86400 is 24 × 3600; 100 gives 0.001157407407407407407407, the repeating 407 cut at
            // 24 places, and parseDays multiplies by 86400.
            return days.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从分钟转换到秒
         * @param value 分钟数
         * @return 秒数
         */
        public BigDecimal parseMinutes(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("60");
            // Exact reverse of toMinutes; "1.5" gives 90.0.
            return decimal.multiply(factor);
        }

        /**
         * 从秒转换到小时
         * @param value 秒数
         * @return 小时数
         */
        public BigDecimal toHours(BigDecimal value) {
            BigDecimal factor = new BigDecimal("3600");
            // Divides by 3600 and parseHours multiplies back, so 5400 here gives 1.5 and "1.5"
            // there gives 5400.0.
            return value.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从秒转换到年（按365天计）
         * @param hours 秒数
         * @return 年数
         */
        public BigDecimal toYears(BigDecimal hours) {
            // 时间基准单位：秒
            BigDecimal factor = new BigDecimal("31536000");
            // 31536000 equals 365 × 86400; 63072000 gives 2 at scale 24, and parseYears multiplies
            // by the same number.
            return hours.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从秒转换到微秒
         * @param value 秒数
         * @return 微秒数
         */
        public BigDecimal toMicroseconds(BigDecimal value) {
            BigDecimal factor = new BigDecimal("1000000");
            // Exact multiply by 10^6; parseMicroseconds divides by it.
            return value.multiply(factor);
        }

        /**
         * 从秒转换到毫秒
         * @param value 秒数
         * @return 毫秒数
         */
        public BigDecimal toMilliseconds(BigDecimal value) {
            BigDecimal factor = new BigDecimal("1000");
            // Exact multiply by 1000; parseMilliseconds divides by it.
            return value.multiply(factor);
        }

        /**
         * 从秒转换到皮秒
         * @param value 秒数
         * @return 皮秒数
         */
        public BigDecimal toPicoseconds(BigDecimal value) {
            BigDecimal factor = new BigDecimal("1000000000000");
            // Exact multiply by 10^12; parsePicoseconds divides by it.
            return value.multiply(factor);
        }

        /**
         * 从秒转换到周
         * @param days 秒数
         * @return 周数
         */
        public BigDecimal toWeeks(BigDecimal days) {
            // 时间基准单位：秒
            BigDecimal factor = new BigDecimal("604800");
            // 604800 equals 7 × 86400; 302400 gives 0.5 at scale 24, and parseWeeks multiplies
            // back.
            return days.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从小时转换到秒
         * @param value 小时数
         * @return 秒数
         */
        public BigDecimal parseHours(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("3600");
            // Reverse of toHours; exact, so "0.25" gives 900.00.
            return decimal.multiply(factor);
        }

        /**
         * 从毫秒转换到秒
         * @param value 毫秒数
         * @return 秒数
         */
        public BigDecimal parseMilliseconds(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000");
            // Reverse of toMilliseconds; "1500" gives 1.5 at scale 24.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 从周转换到秒
         * @param weeks 周数
         * @return 秒数
         */
        public BigDecimal parseWeeks(String weeks) {
            // 时间基准单位：秒
            BigDecimal decimal = new BigDecimal(weeks);
            BigDecimal factor = new BigDecimal("604800");
            // Reverse of toWeeks; "0.5" gives 302400.0.
            return decimal.multiply(factor);
        }

        /**
         * 从年（按365天计）转换到秒
         * @param years 年数
         * @return 秒数
         */
        public BigDecimal parseYears(String years) {
            // 时间基准单位：秒
            BigDecimal decimal = new BigDecimal(years);
            BigDecimal factor = new BigDecimal("31536000");
            // Reverse of toYears; "2" gives 63072000.
            return decimal.multiply(factor);
        }

        /**
         * 从天转换到秒
         * @param days 天数
         * @return 秒数
         */
        public BigDecimal parseDays(String days) {
            // 时间基准单位：秒
            BigDecimal decimal = new BigDecimal(days);
            BigDecimal factor = new BigDecimal("86400");
            // Reverse of toDays; exact multiplication.
            return decimal.multiply(factor);
        }

        /**
         * 从皮秒转换到秒
         * @param value 皮秒数
         * @return 秒数
         */
        public BigDecimal parsePicoseconds(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000000000000");
            // Reverse of toPicoseconds; inputs with more than 12 decimal places are rounded.
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }
    }

    // Calculator
    // - 温度单位与开尔文之间的转换
    // =============================================================
    public static class Calculator {
        // 摄氏度转换
        // =============================================================

        /**
         * 开尔文转换为摄氏度: ℃=K-273.15
         */
        public BigDecimal toCelsius(BigDecimal kelvin) {
            BigDecimal factor = new BigDecimal("273.15");
            // A subtraction needs no rounding, and the result's scale is the larger of the two
            // scales, so 300 gives 26.85 and 273.15 gives 0.00; parseCelsiusToKelvin adds the same
            // 273.15 back.
            return kelvin.subtract(factor);
        }

        public BigDecimal parseCelsiusToKelvin(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("273.15");
            // Reverse of toCelsius; "0" gives 273.15 and "-273.15" gives 0.00.
            return decimal.add(factor);
        }

        // 华氏度转换
        // =============================================================

        /**
         * 开尔文转换为华氏度: ℉=K×9/5-459.67
         */
        public BigDecimal toFahrenheit(BigDecimal celsius) {
            BigDecimal nine = new BigDecimal("9");
            BigDecimal five = new BigDecimal("5");
            BigDecimal offset = new BigDecimal("459.67");
            // Multiplying by 9 before dividing by 5 leaves the divide as the only rounded step,
            // and the offset is subtracted after it; 273.15 gives 2458.35, then 491.67, then 32 at
            // scale 24. parseFahrenheit undoes these steps.
            return celsius.multiply(nine).divide(five, 24, BigDecimal.ROUND_HALF_UP).subtract(offset);
        }

        public BigDecimal parseFahrenheit(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal offset = new BigDecimal("459.67");
            BigDecimal five = new BigDecimal("5");
            BigDecimal nine = new BigDecimal("9");
            // Runs toFahrenheit's steps backwards: add 459.67, multiply by 5, then one rounded
            // divide by 9; "32" gives 491.67, then 2458.35, then 273.15 at scale 24.
            return decimal.add(offset).multiply(five).divide(nine, 24, BigDecimal.ROUND_HALF_UP);
        }

        // 兰氏度转换
        // =============================================================

        /**
         * 开尔文转换为兰氏度: °R=K×9/5
         */
        public BigDecimal toRankine(BigDecimal fahrenheit) {
            BigDecimal nine = new BigDecimal("9");
            BigDecimal five = new BigDecimal("5");
            // Scales by 9/5 with no offset; 100 gives 180 at scale 24, and parseRankine multiplies
            // by 5 and divides by 9 to return.
            return fahrenheit.multiply(nine).divide(five, 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal parseRankine(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal five = new BigDecimal("5");
            BigDecimal nine = new BigDecimal("9");
            // Reverse of toRankine; "180" gives 100 at scale 24, while "100" gives 55.555… ending
            // in 6 after half-up rounding.
            return decimal.multiply(five).divide(nine, 24, BigDecimal.ROUND_HALF_UP);
        }

        // 列氏度转换
        // =============================================================

        public BigDecimal parseReaumur(String value) {
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal scale = new BigDecimal("1.25");
            BigDecimal kelvinOffset = new BigDecimal("273.15");
            // Multiplies by 1.25 and then adds 273.15, both exact; "80" gives 100.00 and then
            // 373.15. radiansUnit undoes both steps in reverse order.
            return decimal.multiply(scale).add(kelvinOffset);
        }

        /**
         * 开尔文转换为列氏度: °Ré=(K-273.15)/1.25
         */
        public BigDecimal radiansUnit(BigDecimal radians) {
            BigDecimal kelvinOffset = new BigDecimal("273.15");
            BigDecimal scale = new BigDecimal("1.25");
            // Undoes parseReaumur by subtracting 273.15 first and then dividing by 1.25 at scale
            // 24, so 373.15 gives 100.00 and then 80; dividing first would scale the offset too
            // and give a different value.
            return radians.subtract(kelvinOffset).divide(scale, 24, BigDecimal.ROUND_HALF_UP);
        }
    }

    // ScienceHistoryManager
    // - 速度单位与米/秒之间的转换
    // =============================================================
    public static class ScienceHistoryManager {
        // 速度转换
        // =============================================================

        public BigDecimal toMetersPerMinute(BigDecimal speed) {
            BigDecimal factor = new BigDecimal("0.06");
            // Multiplies by 0.06 exactly, so 1000 gives 60.00; parseMetersPerMinute divides by
            // 0.06 to return.
            return speed.multiply(factor);
        }


        /**
         * 英尺/秒转换（1英尺/秒 = 0.3048m/s）
         */
        public BigDecimal toFeetPerSecond(BigDecimal speed) {
            BigDecimal factor = new BigDecimal("0.3048");
            // Divides by 0.3048, so 0.6096 gives 2 at scale 24; parseFeetPerSecond multiplies by
            // 0.3048.
            return speed.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 马赫转换（1马赫 = 340.3m/s）
         */
        public BigDecimal toMach(BigDecimal speed) {
            BigDecimal factor = new BigDecimal("340.3");
            // Divides by 340.3, so 680.6 gives 2 at scale 24; parseMach multiplies by it.
            return speed.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 光速转换（1c = 299792458m/s）
         */
        public BigDecimal toLightSpeedFraction(BigDecimal speed) {
            BigDecimal factor = new BigDecimal("299792458");
            // Divides by 299792458 and parseLightSpeed multiplies by it; quotients for everyday
            // speeds are small, so fewer significant digits fit in the 24 decimal places.
            return speed.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 1000; parseMetersPerSecond multiplies a string value by 1000 to reverse it.
         */
        public BigDecimal toKilometersPerSecond(BigDecimal speed) {
            BigDecimal factor = new BigDecimal("1000");
            return speed.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Multiplies by 3.6, so 10 gives 36.0; parseKilometersPerHour divides by it.
         */
        public BigDecimal toKilometersPerHour(BigDecimal speed) {
            BigDecimal factor = new BigDecimal("3.6");
            return speed.multiply(factor);
        }


        /**
         * Divides by 0.0254, so 0.0508 gives 2 at scale 24; parseInchesPerSecond multiplies back.
         */
        public BigDecimal toInchesPerSecond(BigDecimal speed) {
            BigDecimal factor = new BigDecimal("0.0254");
            return speed.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Divides by 0.44704 at scale 24; parseMilesPerHour multiplies back.
         */
        public BigDecimal toMilesPerHour(BigDecimal speed) {
            BigDecimal factor = new BigDecimal("0.44704");
            return speed.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 节转换（1节 = 0.514444m/s）
         */
        public BigDecimal toKnots(BigDecimal speed) {
            // Divides by 0.514444 at scale 24; parseKnots multiplies back.
            BigDecimal factor = new BigDecimal("0.514444");
            return speed.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 千米/秒转换为米/秒
         */
        public BigDecimal parseMetersPerSecond(String value) {
            // Reverse of toKilometersPerSecond; "1.5" gives 1500.0.
            BigDecimal decimal = new BigDecimal(value);
            BigDecimal factor = new BigDecimal("1000");
            return decimal.multiply(factor);
        }

        /**
         * Reverse of toKilometersPerHour; "36" gives 10 at scale 24.
         */
        public BigDecimal parseKilometersPerHour(String speed) {
            BigDecimal decimal = new BigDecimal(speed);
            BigDecimal factor = new BigDecimal("3.6");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Reverse of toMetersPerMinute; "60" gives 1000 at scale 24.
         */
        public BigDecimal parseMetersPerMinute(String speed) {
            BigDecimal decimal = new BigDecimal(speed);
            BigDecimal factor = new BigDecimal("0.06");
            return decimal.divide(factor, 24, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * 英尺/秒转换（1英尺/秒 = 0.3048m/s）
         */
        public BigDecimal parseFeetPerSecond(String speed) {
            // Reverse of toFeetPerSecond; "2" gives 0.6096.
            BigDecimal decimal = new BigDecimal(speed);
            BigDecimal factor = new BigDecimal("0.3048");
            return decimal.multiply(factor);
        }

        /**
         * Reverse of toInchesPerSecond; "2" gives 0.0508.
         */
        public BigDecimal parseInchesPerSecond(String speed) {
            BigDecimal decimal = new BigDecimal(speed);
            BigDecimal factor = new BigDecimal("0.0254");
            return decimal.multiply(factor);
        }

        /**
         * 马赫转换（1马赫 = 340.3m/s）
         */
        public BigDecimal parseMach(String speed) {
            // Reverse of toMach; exact multiplication.
            BigDecimal decimal = new BigDecimal(speed);
            BigDecimal factor = new BigDecimal("340.3");
            return decimal.multiply(factor);
        }

        /**
         * 节转换（1节 = 0.514444m/s）
         */
        public BigDecimal parseKnots(String speed) {
            // Reverse of toKnots; exact multiplication.
            BigDecimal decimal = new BigDecimal(speed);
            BigDecimal factor = new BigDecimal("0.514444");
            return decimal.multiply(factor);
        }

        /**
         * 英里/小时转换（1英里/小时 = 0.44704m/s）
         */
        public BigDecimal parseMilesPerHour(String speed) {
            // Reverse of toMilesPerHour; "1" gives 0.44704.
            BigDecimal decimal = new BigDecimal(speed);
            BigDecimal factor = new BigDecimal("0.44704");
            return decimal.multiply(factor);
        }

        /**
         * 光速转换（1c = 299792458m/s）
         */
        public BigDecimal parseLightSpeed(String speed) {
            // Reverse of toLightSpeedFraction; exact multiplication, so "0.5" gives 149896229.0.
            BigDecimal decimal = new BigDecimal(speed);
            BigDecimal factor = new BigDecimal("299792458");
            return decimal.multiply(factor);
        }
    }

}
