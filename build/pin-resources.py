#!/usr/bin/env python3
"""Pin the project's id-holder constants with aapt2 resources (build/android.sh links them).

Scans the id-holder classes (static final int fields set to 0x7fTTEEEE / 21xxxxxxxx, in the
declaration or in a static block; pieces A.java + A.N.java are read as one class) and writes:
  <res>/values/public.xml   one <public type name id> per distinct (type, name)
  <res>/values/ids.xml      every pinned id (+ names the holders take from R.id)
  placeholders for every other pinned name that neither the app's own res nor a library res
  folder (--lib) defines: values/drawables.xml, values/plurals.xml, values/dimens.xml,
  values/attrs.xml, anim/, menu/, font/, raw/, xml/.
Pinned names that a library defines get no placeholder in <res> (a placeholder there would win
over the library's resource); they are written to --fallback instead, a folder only for an
aapt run without the libraries.
Re-runnable: names a real resource in <res> defines are skipped, stale placeholders removed.

usage: gen.py [--src DIR] [--res DIR] [--lib RESDIR ...] [--fallback DIR] [--report FILE]
"""
import argparse, collections, colorsys, glob, os, re, shutil, sys, zlib
import xml.etree.ElementTree as ET

SRC = '/work/main/src/main/java'
RES = '/work/main/src/main/res'
HOLDER_DIRS = ['app/ids*', 'app/res', 'app/res2', 'app/resource', 'app/resources',
               'app/resources[0-9]*', 'ids', 'resources', 'resources2', 'app/drawable',
               # holders found outside the directories the brief names
               'app/config', 'app/config2', 'app/deeplink', 'app/onboarding', 'app/view']
# type byte -> resource type, from the holders' class names and how the code uses the constants
TYPES = {0x01: 'anim', 0x04: 'attr', 0x07: 'dimen', 0x08: 'drawable', 0x09: 'font', 0x0a: 'id',
         0x0f: 'menu', 0x11: 'plurals', 0x12: 'raw', 0x16: 'xml'}
FILE_TYPES = ('anim', 'menu', 'font', 'raw', 'xml')
# generated values files (rewritten on each run: put hand-written resources in other files)
GEN_VALUES = {'id': 'ids.xml', 'drawable': 'drawables.xml', 'plurals': 'plurals.xml',
              'dimen': 'dimens_pinned.xml', 'attr': 'attrs_pinned.xml'}
FONT_DIR = '/usr/share/fonts/truetype/dejavu'
ANDROID = 'xmlns:android="http://schemas.android.com/apk/res/android"'


# ---------------------------------------------------------------- holders
def strip_comments(s):
    out, i, n = [], 0, len(s)
    while i < n:
        if s.startswith('/*', i):
            i = s.find('*/', i + 2) + 2; out.append(' ')
        elif s.startswith('//', i):
            j = s.find('\n', i); i = j if j >= 0 else n
        elif s[i] in '"\'':
            q, j = s[i], i + 1
            while s[j] != q:
                j += 2 if s[j] == '\\' else 1
            out.append(s[i:j + 1]); i = j + 1
        else:
            out.append(s[i]); i += 1
    return ''.join(out)


def holder_files(src):
    fs = set()
    for d in HOLDER_DIRS:
        for p in glob.glob(os.path.join(src, d)):
            for root, _, names in os.walk(p):
                fs.update(os.path.join(root, n) for n in names if n.endswith('.java'))
    return sorted(fs)


def literal(v):
    v = v.strip()
    if re.fullmatch(r'0[xX][0-9a-fA-F]+', v): return int(v, 16)
    if re.fullmatch(r'\d+', v): return int(v)
    return None


def parse_holders(src):
    """-> list of dict(cls, file, name, value, ref); pieces of one class are merged."""
    byclass = collections.OrderedDict()
    for f in holder_files(src):
        rel = os.path.relpath(f, src)
        s = strip_comments(open(f, encoding='utf-8').read())
        m = re.search(r'\bclass\s+(\w+)', s)
        if not m: continue
        cls = os.path.dirname(rel).replace('/', '.') + '.' + m.group(1)
        fields = byclass.setdefault(cls, {})
        for d in re.finditer(r'\bstatic\s+final\s+int\s+(\w+)\s*(?:=\s*([^;]+))?;', s):
            name, val = d.group(1), d.group(2)
            e = dict(cls=cls, file=rel, name=name, value=None, ref=None)
            if val is not None:
                e['value'] = literal(val)
                if e['value'] is None: e['ref'] = val.strip()
            old = fields.get(name)
            if old and e['value'] is None and e['ref'] is None: continue
            if old and None not in (old['value'], e['value']) and old['value'] != e['value']:
                sys.exit('pieces of %s disagree on %s' % (cls, name))
            fields[name] = e
        for blk in re.finditer(r'\bstatic\s*\{', s):
            i = j = blk.end(); depth = 1
            while depth:
                depth += {'{': 1, '}': -1}.get(s[j], 0); j += 1
            for a in re.finditer(r'(?:\b\w+\.)?\b(\w+)\s*=\s*([^;]+);', s[i:j - 1]):
                if a.group(1) in fields:
                    v = literal(a.group(2))
                    fields[a.group(1)].update(value=v, ref=None if v is not None else a.group(2).strip())
    out = [e for fields in byclass.values() for e in fields.values()]
    for e in out:
        if e['value'] is None and e['ref'] is None:
            sys.exit('no value for %s.%s' % (e['cls'], e['name']))
    return out


def stray_holders(src):
    """files outside HOLDER_DIRS that set static final ints to 0x7f... values"""
    known = set(holder_files(src)); pat = re.compile(
        r'static\s+final\s+int\s+\w+\s*=\s*(0[xX]7[fF][0-9a-fA-F]{6}|21[34]\d{7})\b|const\s+val\s+\w+\s*(:\s*Int)?\s*=\s*(0[xX]7[fF][0-9a-fA-F]{6}|21[34]\d{7})\b')
    out = []
    for root, _, names in os.walk(src):
        for n in names:
            f = os.path.join(root, n)
            if n.endswith(('.java', '.kt')) and f not in known and pat.search(open(f, encoding='utf-8', errors='replace').read()):
                out.append(os.path.relpath(f, src))
    return sorted(out)


def import_counts(src, classes):
    cnt = collections.Counter()
    pat = re.compile(r'^\s*import\s+([\w.]+)', re.M)
    for root, _, names in os.walk(src):
        for n in names:
            if n.endswith(('.java', '.kt')):
                for m in pat.finditer(open(os.path.join(root, n), encoding='utf-8', errors='replace').read()):
                    if m.group(1) in classes: cnt[m.group(1)] += 1
    return cnt


# ---------------------------------------------------------------- res folders
def defined_names(resdirs, skip=()):
    """(type, name) defined in res folders; skip = files to ignore (our own output)"""
    out = {}
    for rd in resdirs:
        if not os.path.isdir(rd): continue
        for d in sorted(os.listdir(rd)):
            base, p = d.split('-')[0], os.path.join(rd, d)
            if not os.path.isdir(p): continue
            for fn in sorted(os.listdir(p)):
                f = os.path.join(p, fn)
                if os.path.abspath(f) in skip: continue
                if base == 'values':
                    try: root = ET.parse(f).getroot()
                    except ET.ParseError: continue
                    for el in root:
                        n = el.get('name')
                        if n is None or el.tag == 'public': continue
                        t = {'item': el.get('type'), 'string-array': 'array', 'integer-array': 'array',
                             'declare-styleable': None}.get(el.tag, el.tag)
                        if t == 'attr' and n.startswith('android:'): continue
                        if t: out.setdefault((t, n), f)
                        if el.tag == 'declare-styleable':
                            for a in el.iter('attr'):
                                if not a.get('name', 'android:').startswith('android:'):
                                    out.setdefault(('attr', a.get('name')), f)
                        for en in el.iter():
                            if en.tag in ('enum', 'flag') and en.get('name'):
                                out.setdefault(('id', en.get('name')), f)
                else:
                    out.setdefault((base, fn.split('.')[0]), f)
                    if fn.endswith('.xml'):
                        for m in re.finditer(r'"@\+id/(\w+)"', open(f, encoding='utf-8', errors='replace').read()):
                            out.setdefault(('id', m.group(1)), f)
    return out


def attr_decls(resdirs):
    """name -> (format, [enum/flag children as text]) from library declarations"""
    out = {}
    for rd in resdirs:
        for f in glob.glob(os.path.join(rd, 'values*', '*.xml')):
            try: root = ET.parse(f).getroot()
            except ET.ParseError: continue
            for a in root.iter('attr'):
                n = a.get('name')
                if not n or n.startswith('android:'): continue
                kids = [(k.tag, k.get('name'), k.get('value')) for k in a if k.tag in ('enum', 'flag')]
                if a.get('format') or kids:
                    out.setdefault(n, (a.get('format'), kids))
    return out


# ---------------------------------------------------------------- placeholder content
def colour(name):
    h = zlib.crc32(name.encode()) % 360 / 360.0
    r, g, b = colorsys.hsv_to_rgb(h, 0.65, 0.85)
    return '#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))


def number_in(name, default):
    m = re.findall(r'(?:^|_)(\d+)(?:ms|dp|sp)?(?=_|$)', name)
    return int(m[-1]) if m else default


def dimen_value(name):
    n = number_in(name, None)
    if n is None: return '8dp'
    return '%d%s' % (n, 'sp' if re.search(r'text|font', name) else 'dp')


def anim_xml(name):
    if name.endswith('_interpolator'):
        return '<linearInterpolator %s/>\n' % ANDROID
    if name == 'layout_animation':
        return '<layoutAnimation %s android:animation="@android:anim/fade_in"/>\n' % ANDROID
    out = re.search(r'(^|_)(out|exit|hide)(_|$)', name)
    dur = number_in(name, 300)
    dur = dur if 50 <= dur <= 2000 else 300
    return '<alpha %s android:duration="%d" android:fromAlpha="%s" android:toAlpha="%s"/>\n' % (
        ANDROID, dur, '1' if out else '0', '0' if out else '1')


def xml_xml(name):
    if 'backup' in name: return '<full-backup-content/>\n'
    if 'remote_config' in name: return '<defaultsMap/>\n'
    return '<resources/>\n'


def raw_file(name):
    """(extension, content): shape chosen from how the code reads the resource"""
    json_array = {'default_seals'}
    json_object = {'categories', 'error', 'pan_contracts_response', 'home_mock', 'pan_contracts_billet'}
    if name in json_array: return 'json', '[]\n'
    if name in json_object: return 'json', '{}\n'
    if name in ('parcelex_frame', 'ayp_youtube_player'): return 'html', '<html><body></body></html>\n'
    return 'txt', name + '\n'


def font_source(name):
    f = 'DejaVuSans-Bold.ttf' if re.search(r'bold|_[6-9]00$|black|heavy', name) else 'DejaVuSans.ttf'
    p = os.path.join(FONT_DIR, f)
    if not os.path.exists(p):
        sys.exit('%s missing: apt-get install -y fonts-dejavu-core' % p)
    return p


def menu_xml(name):
    return '<menu %s/>\n' % ANDROID


def value_line(t, name, attrs):
    if t == 'id': return '<item type="id" name="%s"/>' % name
    if t == 'drawable': return '<drawable name="%s">%s</drawable>' % (name, colour(name))
    if t == 'plurals': return '<plurals name="%s"><item quantity="other">%s</item></plurals>' % (name, name)
    if t == 'dimen': return '<dimen name="%s">%s</dimen>' % (name, dimen_value(name))
    if t == 'attr':
        fmt, kids = attrs.get(name, ('reference' if name.endswith('Style') else 'reference|color|dimension', []))
        f = ' format="%s"' % fmt if fmt else ''
        if not kids: return '<attr name="%s"%s/>' % (name, f)
        return '<attr name="%s"%s>%s</attr>' % (name, f, ''.join(
            '<%s name="%s" value="%s"/>' % k for k in kids))
    raise ValueError(t)


def write(path, text, binary_src=None):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if binary_src:
        shutil.copyfile(binary_src, path)
    else:
        with open(path, 'w', encoding='utf-8', newline='\n') as f: f.write(text)


def file_placeholder(t, name):
    """(relative path, text or None, binary source or None)"""
    if t == 'anim': return 'anim/%s.xml' % name, anim_xml(name), None
    if t == 'menu': return 'menu/%s.xml' % name, menu_xml(name), None
    if t == 'xml': return 'xml/%s.xml' % name, '<?xml version="1.0" encoding="utf-8"?>\n' + xml_xml(name), None
    if t == 'font': return 'font/%s.ttf' % name, None, font_source(name)
    if t == 'raw':
        ext, text = raw_file(name); return 'raw/%s.%s' % (name, ext), text, None
    raise ValueError(t)


def is_generated_values(path):
    lines = open(path, encoding='utf-8').read().splitlines()
    return lines[:2] == ['<?xml version="1.0" encoding="utf-8"?>', '<resources>'] and all(
        re.match(r'<(item type="id"|drawable|plurals|dimen|attr) name="', l) for l in lines[2:-1])


def is_our_placeholder(path, t, name):
    rel, text, binsrc = file_placeholder(t, name)
    if not path.endswith(rel) or not os.path.exists(path): return False
    data = open(path, 'rb').read()
    return data == (open(binsrc, 'rb').read() if binsrc else text.encode())


def emit(resdir, entries, attrs, clean):
    """entries: list of (type, name). Writes values files and file placeholders."""
    byt = collections.defaultdict(list)
    for t, n in entries: byt[t].append(n)
    written = []
    for t, fn in GEN_VALUES.items():
        p = os.path.join(resdir, 'values', fn)
        if byt.get(t):
            lines = [value_line(t, n, attrs) for n in sorted(byt[t])]
            write(p, '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))
            written.append(p)
        elif clean and os.path.exists(p) and is_generated_values(p):
            os.remove(p)
    for t in FILE_TYPES:
        for n in sorted(byt.get(t, [])):
            rel, text, binsrc = file_placeholder(t, n)
            p = os.path.join(resdir, rel)
            write(p, text, binsrc); written.append(p)
    return written


# ---------------------------------------------------------------- main
def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--src', default=SRC)
    ap.add_argument('--res', default=RES)
    ap.add_argument('--lib', action='append', help='library res folder (after the fix-ups)')
    ap.add_argument('--fallback', default='/tmp/res-work/fallback/res')
    ap.add_argument('--report', default='/tmp/res-work/report.txt')
    a = ap.parse_args()
    libs = a.lib if a.lib is not None else [d for d in sorted(glob.glob('/tmp/res-work/libsall/*/res')) if os.listdir(d)]
    rep = []

    entries = parse_holders(a.src)
    pinned = [e for e in entries if e['value'] is not None]
    refs = [e for e in entries if e['ref'] is not None]
    bad = [e for e in pinned if (e['value'] >> 24) != 0x7f or ((e['value'] >> 16) & 0xff) not in TYPES]
    if bad:
        sys.exit('unknown type byte: %s' % ['%s.%s=%#x' % (e['cls'], e['name'], e['value']) for e in bad])

    # conflicts
    byname = collections.defaultdict(lambda: collections.defaultdict(set))   # (t,name) -> value -> classes
    byval = collections.defaultdict(lambda: collections.defaultdict(set))    # value -> name -> classes
    for e in pinned:
        t = TYPES[(e['value'] >> 16) & 0xff]
        byname[(t, e['name'])][e['value']].add(e['cls'])
        byval[e['value']][e['name']].add(e['cls'])
    imports = import_counts(a.src, {e['cls'] for e in pinned})
    use = lambda classes: sum(imports[c] for c in classes)
    pins = {}   # (t, name) -> value
    for k, vals in sorted(byname.items()):
        if len(vals) > 1:
            best = max(vals, key=lambda v: use(vals[v]))
            rep.append('CONFLICT %s/%s has values %s; pinned %#x (holders imported most: %s)' % (
                k[0], k[1], {hex(v): sorted(c) for v, c in vals.items()}, best, sorted(vals[best])))
            pins[k] = best
        else:
            pins[k] = next(iter(vals))
    for v, names in sorted(byval.items()):
        if len(names) > 1:
            t = TYPES[(v >> 16) & 0xff]
            best = max(names, key=lambda n: use(names[n]))
            rep.append('CONFLICT %#x given to %s; pinned to %s (imported %d times), the others get free slots' % (
                v, {n: sorted(c) for n, c in names.items()}, best, use(names[best])))
            for n in names:
                if n != best and pins.get((t, n)) == v: del pins[(t, n)]
    # class name vs type
    hint = [('Drawable', 'drawable'), ('Anim', 'anim'), ('Font', 'font'), ('Menu', 'menu'),
            ('Attr', 'attr'), ('View', 'id'), ('Xml', 'xml'), ('Dimen', 'dimen'), ('String', 'string'),
            ('Text', 'string'), ('Action', 'id'), ('Misc', '?')]
    for cls in sorted({e['cls'] for e in pinned}):
        ts = {TYPES[(e['value'] >> 16) & 0xff] for e in pinned if e['cls'] == cls}
        simple = cls.rsplit('.', 1)[1]
        for h, t in hint:
            if simple.startswith(h) and ts != {t}:
                rep.append('NOTE class %s holds %s' % (cls, sorted(ts)))
    for f in stray_holders(a.src):
        rep.append('NOTE holder-like file outside the scanned folders: %s' % f)

    # names the holders take from R.id (R.id.x): must be declared
    ref_ids = set()
    for e in refs:
        m = re.fullmatch(r'R\.(\w+)\.(\w+)', e['ref'])
        if not m: sys.exit('unsupported initializer %s.%s = %s' % (e['cls'], e['name'], e['ref']))
        # holders written from R (LayoutIds, StringIds...) pin nothing; only R.id names are declared
        if m.group(1) == 'id': ref_ids.add(m.group(2))

    # which pinned names are already defined (app's own real resources / libraries)
    own_out = set()
    for t in GEN_VALUES.values():
        p = os.path.join(a.res, 'values', t)
        if os.path.exists(p) and not is_generated_values(p):
            sys.exit('%s holds hand-written entries: move them to another values file first' % p)
        own_out.add(os.path.abspath(p))
    own_out.add(os.path.abspath(os.path.join(a.res, 'values', 'public.xml')))
    for (t, n) in pins:
        if t in FILE_TYPES:
            rel = file_placeholder(t, n)[0]
            p = os.path.abspath(os.path.join(a.res, rel))
            if is_our_placeholder(p, t, n): own_out.add(p)
    app_real = defined_names([a.res], skip=own_out)
    libdef = defined_names(libs)
    attrs = attr_decls(libs)

    for (t, n) in pins:
        if t in FILE_TYPES and not re.fullmatch(r'[a-z0-9_]+', n):
            sys.exit('%s/%s: not a valid file resource name' % (t, n))

    app_ph, fb_ph = [], []
    for k in sorted(pins):
        if k[0] == 'id':
            continue
        if k in app_real: continue
        (fb_ph if k in libdef else app_ph).append(k)

    # stale file placeholders in res: remove the ones no longer needed
    for t in FILE_TYPES:
        for p in glob.glob(os.path.join(a.res, t, '*')):
            n = os.path.basename(p).split('.')[0]
            if (t, n) not in app_ph and is_our_placeholder(p, t, n):
                os.remove(p); rep.append('removed stale placeholder %s' % p)

    # public.xml (type order, then id)
    lines = ['<public type="%s" name="%s" id="0x%08x"/>' % (t, n, v) for (t, n), v in
             sorted(pins.items(), key=lambda x: x[1])]
    write(os.path.join(a.res, 'values', 'public.xml'),
          '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))
    ids = sorted({n for (t, n) in pins if t == 'id'} | ref_ids)
    ids = [n for n in ids if ('id', n) not in app_real]
    emit(a.res, [('id', n) for n in ids] + app_ph, attrs, clean=True)
    if a.fallback:
        if os.path.isdir(a.fallback): shutil.rmtree(a.fallback)
        emit(a.fallback, fb_ph, attrs, clean=False)

    c = collections.Counter(t for t, n in pins)
    rep.insert(0, 'pinned per type: %s' % dict(sorted(c.items())))
    rep.insert(1, 'holder classes: %d, pinned constants: %d, R.id references: %d (%d names, %d not pinned)' % (
        len({e['cls'] for e in entries}), len(pinned), len(refs), len(ref_ids),
        len(ref_ids - {n for (t, n) in pins if t == 'id'})))
    rep.insert(2, 'placeholders in res: %s' % dict(collections.Counter(t for t, n in app_ph)))
    rep.insert(3, 'left to libraries (fallback only): %s' % dict(collections.Counter(t for t, n in fb_ph)))
    rep.insert(4, 'already real in res: %d' % sum(1 for k in pins if k in app_real))
    with open(a.report, 'w') as f: f.write('\n'.join(rep) + '\n')
    print('\n'.join(rep))


if __name__ == '__main__':
    main()
